/*
 * Lists the logistics traces of one order: init builds a single-column list over logisticsList,
 * observes the OrderViewModel result, then asks for the traces of the order id from the intent.
 * Each result replaces the list's contents and toggles an empty hint.
 */
package cn.lantarex.gcbc.app.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.order.api.LogisticsApi.Bean.TracesDTO
import cn.lantarex.gcbc.app.order.viewmodel.OrderViewModel
import cn.lantarex.gcbc.app.server.BaseActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.xutils.view.annotation.Event

/**
 * description：订单的全部物流信息
 *
 */
class LogisticsAllListActivity : BaseActivity() {

    companion object {
        fun actionStart(context: Context, id: String?) {
            val intent = Intent(context, LogisticsAllListActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private var orderViewModel: OrderViewModel? = null
    /**
     * The adapter keeps this exact list, so updates must clear and refill it rather than assign a
     * new one.
     */
    private var logisticsList: MutableList<TracesDTO> = ArrayList()
    private var adapter: LogisticsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_logistics_all_list
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "物流信息"
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = LogisticsAdapter(logisticsList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The traces are shown in the order the server gives them.
        orderViewModel?.orderLogisticsLiveData?.observe(this) {
            logisticsList.clear()
            // A null value or null traces adds nothing, so the list ends empty and the hint below
            // turns visible.
            orderViewModel?.orderLogisticsLiveData?.value?.traces?.let { logisticsList.addAll(it) }
            adapter?.notifyDataSetChanged()
            findViewById<TextView>(R.id.tv_content).visibility =
                if (logisticsList.isEmpty()) View.VISIBLE else View.GONE
        }
        // A missing id extra is passed on as null.
        orderViewModel?.initDataLogisticsList(this, intent.getStringExtra("id"))
    }

    @Event(R.id.back_img)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> finish()
        }
    }

    class LogisticsAdapter(data: MutableList<TracesDTO>?) :
        BaseQuickAdapter<TracesDTO, BaseViewHolder>(R.layout.logistics_all_item, data) {
        /**
         * Each row shows the station text and its time as sent; a null value shows as empty text.
         */
        override fun convert(helper: BaseViewHolder, item: TracesDTO) {
            helper.setText(R.id.acceptStation_tv, item.acceptStation)
            helper.setText(R.id.time_tv, item.acceptTime)
        }
    }
}
