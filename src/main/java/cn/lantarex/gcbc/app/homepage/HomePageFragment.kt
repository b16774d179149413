/*
 * Runs the home page. It observes three HomeViewModel streams, for the page content, the search
 * box hint and the latest version, and then starts their three loads. The content fills a banner,
 * two horizontal rows built from the same menus, a five-column grid of gmenus, and one radio tab
 * per footer tag. Each tab owns a HomeShopFragment that is added to vp2 when first selected, and
 * the selected index reaches it through the companion's positions field. A newer server version
 * raises a dialog that opens the update link.
 */
package cn.lantarex.gcbc.app.homepage

import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.homepage.adapter.HomeShopAdapter
import cn.lantarex.gcbc.app.homepage.adapter.HomeShopClassAdapter
import cn.lantarex.gcbc.app.homepage.adapter.HomeShopTopClassAdapter
import cn.lantarex.gcbc.app.homepage.api.HomePageApi
import cn.lantarex.gcbc.app.homepage.viewmodel.HomeViewModel
import cn.lantarex.gcbc.app.search.SearchActivity
import cn.lantarex.gcbc.app.view.AlertDialog

import com.tf.selfshop.server.BaseFragment
import com.youth.banner.Banner

class HomePageFragment : BaseFragment() {
    private var homeViewModel: HomeViewModel? = null

    private var topClassList: MutableList<HomePageApi.Bean.MenusDTO> = ArrayList()
    /**
     * This is a second copy of the menus for the second row; both lists are refilled from
     * value.menus on each reply.
     */
    private var menuList: MutableList<HomePageApi.Bean.MenusDTO> = ArrayList()
    private var classList: MutableList<HomePageApi.Bean.GmenusDTO> = ArrayList()
    private var topClassAdapter: HomeShopTopClassAdapter? = null
    private var shopAdapter: HomeShopAdapter? = null
    private var classAdapter: HomeShopClassAdapter? = null

    /**
     * One goods fragment per footer tag, created the first time its tab is selected.
     */
    private var tabFragments: MutableList<HomeShopFragment?> = ArrayList()
    /**
     * This is the tab fragment now shown; it is hidden before another is added or shown.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_homepage
    }

    override fun init() {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        val topRecycler = mContainer!!.findViewById<RecyclerView>(R.id.recyclerView)
        topRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        topClassAdapter = HomeShopTopClassAdapter(topClassList)
        topRecycler.adapter = topClassAdapter

        val menuRecycler = mContainer!!.findViewById<RecyclerView>(R.id.recycler2)
        menuRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        shopAdapter = HomeShopAdapter(menuList)
        menuRecycler.adapter = shopAdapter

        val classRecycler = mContainer!!.findViewById<RecyclerView>(R.id.recycler_class)
        // The grid has five cells per row, so 12 gmenus fill three rows and the last row holds
        // two.
        classRecycler.layoutManager = GridLayoutManager(activity, 5)
        classAdapter = HomeShopClassAdapter(classList)
        classRecycler.adapter = classAdapter

        mContainer!!.findViewById<TextView>(R.id.search).setOnClickListener {
            activity?.let { SearchActivity.actionStart(it, "") }
        }

        // The observers are registered before the three loads so that every reply finds its
        // observer.
        initObserve()
        homeViewModel?.initDataHome(this)
        homeViewModel?.initSearchBoxConfigList(this)
        homeViewModel?.initDataVersionUpdate(this)
    }

    private fun initObserve() {
        homeViewModel?.homeLiveData?.observe(this, Observer { value: HomePageApi.Bean? ->
            if (value == null) return@Observer
            value.banners?.let {
                // The banner is redrawn only when the reply has banners; otherwise the old banner
                // stays.
                banner(mContainer!!.findViewById<Banner<*, *>>(R.id.banner), it)
            }
            topClassList.clear()
            menuList.clear()
            value.menus?.let {
                topClassList.addAll(it)
                menuList.addAll(it)
            }
            topClassAdapter?.setList(topClassList)
            shopAdapter?.setList(menuList)
            classList.clear()
            value.gmenus?.let { classList.addAll(it) }
            classAdapter?.setList(classList)
            // Tags rebuild the tabs on each non-null reply; a reply with no footer or tags keeps
            // the existing tabs.
            value.footer?.tags?.let { initTabs(it) }
        })

        homeViewModel?.searchBoxConfigLiveData?.observe(this, Observer {
            // The first configured name is the search box hint.
            if (!it.isNullOrEmpty()) {
                mContainer!!.findViewById<TextView>(R.id.search).hint = it[0].name
            }
        })

        homeViewModel?.versionUpdateLiveData?.observe(this, Observer {
            if (it == null) return@Observer
            // The installed versionName is compared with the server's version, and a null
            // versionName counts as 0 in every part.
            val appVersion = requireActivity().packageManager
                .getPackageInfo(requireActivity().packageName, 0).versionName
            if (isNewVersion(it.version, appVersion)) {
                val url = it.url
                // The positive button, 取消, runs an empty action. The negative button, 更新, opens
                // the link through ACTION_VIEW.
                AlertDialog(requireActivity()).builder()
                    .setTitle("发现新版本")
                    .setMsg(it.content)
                    .setPositiveButton("取消") {

                    }.setNegativeButton("更新") {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }.show()
            }
        })
    }

    /**
     * Builds one tab per footer tag. Selecting a tab stores its index in positions before its
     * fragment is added, so that fragment's first resume loads this tag's goods.
     */
    private fun initTabs(tags: MutableList<HomePageApi.Bean.FooterDTO.TagsDTO?>) {
        val group = mContainer!!.findViewById<RadioGroup>(R.id.tabLayout)
        // The listener is detached while the buttons are rebuilt and reattached afterwards, so
        // only the final check of the first button selects a tab.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        tabFragments.clear()
        for (tag in tags) {
            val button = RadioButton(activity)
            button.text = tag?.name
            button.setTextColor(resources.getColor(R.color.main_text_three_color))
            group.addView(button)
            // One null slot per tag keeps tabFragments in step with the buttons by index.
            tabFragments.add(null)
        }
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            val index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId))
            if (index >= 0) selectTab(index, tags)
        }
        // Checking the first button selects tab 0 through the listener, which creates its
        // fragment.
        if (group.childCount > 0) (group.getChildAt(0) as RadioButton).isChecked = true
    }

    private fun selectTab(index: Int, tags: MutableList<HomePageApi.Bean.FooterDTO.TagsDTO?>) {
        positions = index.toString()
        val transaction = childFragmentManager.beginTransaction()
        // The previous tab's fragment is hidden before the new one is shown or added, so only one
        // is visible in vp2.
        currentFragment?.let { transaction.hide(it) }
        var fragment = tabFragments[index]
        if (fragment == null) {
            // Each new fragment gets the full tag list; positions decides which tag it shows.
            fragment = HomeShopFragment.getInstance(tags)
            tabFragments[index] = fragment
            transaction.add(R.id.vp2, fragment)
        } else {
            transaction.show(fragment)
        }
        currentFragment = fragment
        // Run now, so the new fragment resumes while positions still holds its index.
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        /**
         * Index (as text) of the selected goods tab, read by each HomeShopFragment on its first
         * resume.
         */
        var positions: String? = "0"

        /**
         * True when the server's dotted version is newer than the app's, compared number by
         * number ("1.0.1" is newer than "1.0"; "1.0" and "1.0.0" are the same).
         */
        fun isNewVersion(serverVersion: String?, appVersion: String?): Boolean {
            // When there is no server version, there is no update.
            val server = serverVersion?.split(".") ?: return false
            val app = appVersion?.split(".") ?: emptyList()
            // Shorter lists count as 0 in the missing parts, and unreadable parts also count as 0.
            // For example, server "1.2" against app "1.10" compares 2 with 10 and gives false,
            // while "2.0" against "1.9.9" is true at the first part.
            for (i in 0 until maxOf(server.size, app.size)) {
                val s = server.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
                val a = app.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
                // The first differing part decides; if every part is equal, the result is false.
                if (s != a) return s > a
            }
            return false
        }
    }
}
