/*
 * Lists the user's addresses from the server and, when opened in choose mode, returns a tapped
 * address to whoever listens for the event. init gets the AddressViewModel, builds the list and
 * adapter over one addressList, and observes the view model's live data. Only then does it ask for
 * the load, so the reply finds an observer in place. Each reply refills addressList and is pushed
 * into the adapter.
 */
package cn.lantarex.gcbc.app.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.AppApplication
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.address.api.AddressListApi
import cn.lantarex.gcbc.app.address.viewmodel.AddressViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.server.Urls
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.xutils.view.annotation.Event

/**
 * The user's addresses. In choose mode a tap hands the address back (event 1008) and closes.
 */
class AddressListActivity : BaseActivity() {
    private var addressViewModel: AddressViewModel? = null
    /**
     * This is read once from the start intent; false, the default, makes taps do nothing.
     */
    private var isChoose = false
    /**
     * This list is handed to the adapter when it is built and read by the tap handler, so replies
     * refill it in place.
     */
    private var addressList: MutableList<AddressListApi.Bean> = ArrayList()
    private var adapter: AddressAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_address_list
    }

    override fun init(savedInstanceState: Bundle?) {
        addressViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        isChoose = intent.getBooleanExtra("isChoose", false)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AddressAdapter(addressList)
        adapter!!.setOnItemClickListener { _, _, position ->
            if (isChoose) {
                // The event carries the whole tapped Bean, and finishing right after sending
                // returns the user to the screen that asked.
                EventBusUtil.sendEvent(EventTo(1008, "", addressList[position], ""))
                finish()
            }
        }
        recyclerView.adapter = adapter

        // The observer is registered before initDataAddressList runs, so its reply reaches this
        // observer. A null reply clears the list just as an empty one does.
        addressViewModel?.addressListLiveData?.observe(this, Observer {
            addressList.clear()
            it?.let { list -> addressList.addAll(list) }
            // Only a reply that leaves no addresses installs view_custom_address_empty_data as the
            // empty view.
            if (addressList.isEmpty()) {
                adapter?.setEmptyView(
                    LayoutInflater.from(this).inflate(R.layout.view_custom_address_empty_data, null)
                )
            }
            adapter?.setList(addressList)
        })
        addressViewModel?.initDataAddressList(this)
    }

    @Event(R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
        }
    }

    class AddressAdapter(data: MutableList<AddressListApi.Bean>) :
        BaseQuickAdapter<AddressListApi.Bean, BaseViewHolder>(R.layout.address_item, data) {
        /**
         * The address line is the region text from Urls.getAddress followed by detailedAddress. It
         * needs AppApplication.instance and its provinceBean, both set in onCreate, or the !!
         * throws.
         */
        override fun convert(holder: BaseViewHolder, item: AddressListApi.Bean) {
            holder.setText(R.id.name_tv, item.consignee)
            holder.setText(R.id.phone_tv, item.telephone)
            holder.setText(
                R.id.address_tv, Urls.getAddress(
                    AppApplication.instance!!.provinceBean!!,
                    item.province,
                    item.city,
                    item.district,
                    item.street
                ) + item.detailedAddress
            )
        }
    }

    companion object {
        /**
         * Passing true opens the screen for picking an address; passing false opens it for viewing
         * only.
         */
        fun actionStart(context: Context, isChoose: Boolean) {
            val intent = Intent(context, AddressListActivity::class.java)
            intent.putExtra("isChoose", isChoose)
            context.startActivity(intent)
        }
    }
}
