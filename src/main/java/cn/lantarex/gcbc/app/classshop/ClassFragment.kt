/*
 * init sets up a vertical list over sortList, registers the observer on ClassViewModel's class
 * live data and then starts the load. Each reply refills sortList from its sorts, and a reply
 * whose sorts is null leaves the list empty.
 */
package cn.lantarex.gcbc.app.classshop

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.classshop.api.ClassApi
import cn.lantarex.gcbc.app.classshop.viewmodel.ClassViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.selfshop.server.BaseFragment

/**
 * The category tab: the server's categories, each opening its goods list.
 */
class ClassFragment : BaseFragment() {
    private var classViewModel: ClassViewModel? = null
    private var sortList: MutableList<ClassApi.Bean.SortsDTO> = ArrayList()
    private var adapter: SortAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_class_main
    }

    override fun init() {
        classViewModel = ViewModelProvider(this).get(ClassViewModel::class.java)
        val recyclerView = mContainer!!.findViewById<RecyclerView>(R.id.lv_menu)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = SortAdapter(sortList)
        adapter!!.setOnItemClickListener { _, _, position ->
            val sort = sortList[position]
            // The tap is skipped when the fragment is no longer attached to an activity.
            activity?.let { CategoryGoodsListActivity.actionStart(it, sort.id, sort.name) }
        }
        recyclerView.adapter = adapter

        // The fragment is the owner of this observer, and it is registered before initDataClass is
        // called, so the first reply is delivered here.
        classViewModel?.classLiveData?.observe(this, Observer {
            sortList.clear()
            it?.sorts?.let { sorts -> sortList.addAll(sorts) }
            adapter?.setList(sortList)
        })
        classViewModel?.initDataClass(this)
    }

    class SortAdapter(data: MutableList<ClassApi.Bean.SortsDTO>) :
        BaseQuickAdapter<ClassApi.Bean.SortsDTO, BaseViewHolder>(R.layout.item, data) {
        override fun convert(holder: BaseViewHolder, item: ClassApi.Bean.SortsDTO) {
            // Only the name is bound; the id is used when a row is tapped.
            holder.setText(R.id.text, item.name)
        }
    }
}
