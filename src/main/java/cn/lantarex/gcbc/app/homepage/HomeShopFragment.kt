/*
 * Shows the goods for one home page tab in a vertical list. getInstance stores the tags in the
 * shared companion tabData. On the first onResume only, initData takes the tab at
 * HomePageFragment.positions, asks HomeViewModel for that tab's goods and observes
 * homeShopLiveData to refill the adapter. initData needs init to have created homeViewModel first;
 * if it has not, both the request and the observer are skipped.
 */
package cn.lantarex.gcbc.app.homepage

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.homepage.adapter.HomePageShopAdapter
import cn.lantarex.gcbc.app.homepage.api.HomePageApi
import cn.lantarex.gcbc.app.homepage.api.HomePageShopApi
import cn.lantarex.gcbc.app.homepage.viewmodel.HomeViewModel
import cn.lantarex.gcbc.app.view.CustomLinearLayoutManager

import com.tf.selfshop.server.BaseFragment

class HomeShopFragment : BaseFragment() {
    private var adapter: HomePageShopAdapter? = null
    private var homeViewModel: HomeViewModel? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_homeshop
    }

    /**
     * This is the adapter's backing list from init; the observer clears and refills it before each
     * setList.
     */
    private var homeList: MutableList<HomePageShopApi.Bean.ListDTO> = java.util.ArrayList()


    /**
     * Keeps the load to one run per fragment instance, on the first onResume rather than at
     * creation.
     */
    private var isFirstLoad = true

    override fun onResume() {
        if (isFirstLoad) {
            isFirstLoad = false
            initData()
        }
        super.onResume()
    }

    private fun initData() {
        if (HomePageFragment.positions != null) {
            // positions holds the selected tab index as text, so "2" selects tabData[2], whose id
            // keys the request.
            val position = Integer.valueOf(HomePageFragment.positions!!)
            if (tabData != null) {
                val bean = tabData!![position]
                if (bean != null) {
                    if (homeViewModel != null) {
                        homeViewModel!!.initDataHomeShop(this, bean.id)
                    }
                }
            }
        }
        // Each emission rebuilds homeList from the live data's current value, not from the bean
        // passed in; a null value or a null list leaves the adapter empty.
        if (homeViewModel != null) homeViewModel!!.homeShopLiveData.observe(
            this, androidx.lifecycle.Observer { bean: HomePageShopApi.Bean? ->
                homeList.clear()
                if (homeViewModel != null && homeViewModel!!.homeShopLiveData.value != null && homeViewModel!!.homeShopLiveData.value!!.list != null) {
                    homeList.addAll(homeViewModel!!.homeShopLiveData.value!!.list)
                }
                if (adapter != null) adapter!!.setList(homeList)
            })
    }

    override fun init() {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        mContainer!!.findViewById<RecyclerView>(R.id.recycler).setLayoutManager(
            CustomLinearLayoutManager(
                2,
                LinearLayoutManager.VERTICAL
            )
        )
        adapter = HomePageShopAdapter(homeList)
        adapter!!.animationEnable = true
        mContainer!!.findViewById<RecyclerView>(R.id.recycler).setAdapter(adapter)
    }

    companion object {
        /**
         * This is shared by every instance, and each getInstance call overwrites it, so all
         * fragments read the most recently passed tags.
         */
        var tabData: MutableList<HomePageApi.Bean.FooterDTO.TagsDTO?>? = null
        fun getInstance(tags: MutableList<HomePageApi.Bean.FooterDTO.TagsDTO?>): HomeShopFragment {
            tabData = tags
            return HomeShopFragment()
        }
    }
}
