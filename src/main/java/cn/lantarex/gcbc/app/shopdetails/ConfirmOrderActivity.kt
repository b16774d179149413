/*
 * Shows an order-confirmation screen for goods from one store, lets the user pick a delivery
 * address and a payment option, and submits the order. The companion actionStart sends users who
 * are not logged in to login; for everyone else it packs the goods list and any prefilled address
 * into intent extras. init reads those extras and asks ConfirmOrderViewModel for goods totals and
 * AddressViewModel for the saved addresses. The address observer picks an address and then
 * requests freight, and the freight and details observers both rebuild the payable total from the
 * shared totalGoodsPrice and totalFreightPrice fields. An address picked elsewhere arrives as
 * event code 1008 and also requests freight, while the pay observer opens the cash register screen
 * and closes this one.
 */
package cn.lantarex.gcbc.app.shopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.lantarex.gcbc.app.AppApplication
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.address.AddressListActivity
import cn.lantarex.gcbc.app.address.api.AddressListApi
import cn.lantarex.gcbc.app.address.viewmodel.AddressViewModel
import cn.lantarex.gcbc.app.mine.LoginActivity
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.server.Urls
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi.ShopListDTO
import cn.lantarex.gcbc.app.shopdetails.viewmodel.ConfirmOrderViewModel
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.MMKVConstant
import cn.lantarex.gcbc.app.utils.TFUtils
import cn.lantarex.gcbc.app.view.CommonTextView
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_confirm_order.*
import org.xutils.view.annotation.Event
import java.io.Serializable

class ConfirmOrderActivity : BaseActivity() {

    private var adapter: ConfirmAdapter? = null
    private var addressViewModel: AddressViewModel? = null
    private var confirmOrderViewModel: ConfirmOrderViewModel? = null
    /**
     * Set to 1 or 2 by the check box branches of onClickEvent.
     */
    private var payType: Int? = 0 //支付方式
    private var submitType = ""
    /**
     * Id of the address the order ships to; it stays empty until the address list or a 1008 event
     * fills it, and while empty btn_sub only shows a toast.
     */
    private var addressSn = ""
    private var storeName = ""
    /**
     * Cleared when a freight result is exactly 10000.0 and set again by any other freight result;
     * while false, btn_sub does nothing.
     */
    private var isNext: Boolean = true
    /**
     * Address handed over by the launching screen; when both id and text are empty, the address
     * observer falls back to the saved default instead of matching by id.
     */
    private var addressSnShopDetails = ""
    private var addressStrShopDetails = ""
    private var telephoneShopDetails = ""
    private var consigneeShopDetails = ""
    private var addressBean: AddressListApi.Bean? = null
    var list: MutableList<ShopListDTO>? = null
    /**
     * Both totals are shared by the details and freight observers, so each observer can rebuild
     * the payable amount from the latest value of the other.
     */
    private var totalGoodsPrice = 0.0 //商品总价
    private var totalFreightPrice = 0.0 //运费总价
    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }

    override fun init(savedInstanceState: Bundle?) {
        // actionStart always puts these extras as non-null strings, so on that path toString()
        // returns them unchanged.
        storeName = intent.getStringExtra("storeName").toString()
        submitType = intent.getStringExtra("submitType").toString()
        addressStrShopDetails = intent.getStringExtra("addressStr").toString()
        addressSnShopDetails = intent.getStringExtra("addressId").toString()
        consigneeShopDetails = intent.getStringExtra("consignee").toString()
        telephoneShopDetails = intent.getStringExtra("telephone").toString()
        // The cast matches what actionStart stores: the same MutableList<ShopListDTO>, put as a
        // Serializable.
        list = intent.getSerializableExtra("shopList") as (MutableList<ShopListDTO>)
        title_center_textview.text = "确认订单"
        addressViewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        // Loads the saved addresses; that result drives the address observer below, which in turn
        // requests freight.
        addressViewModel?.initDataAddressList(this)
        store_name_tv.text = storeName
        confirmOrderViewModel = ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)
        confirmOrderViewModel?.initDataConfirmDetails(this, list)
        confirmOrderViewModel?.confirmDetailsLiveData?.observe(this) {
            initDataUI(confirmOrderViewModel?.confirmDetailsLiveData?.value)
        }
        confirmOrderViewModel?.confirmFreightLiveData?.observe(this) {
            // A result of exactly 10000.0 blocks submission and leaves totalFreightPrice at its
            // earlier value. Example: goods 120.0, earlier freight 8.0, then a result of 10000.0
            // shows ¥ 8.0 as freight and 128.0 as payable.
            if (confirmOrderViewModel?.confirmFreightLiveData?.value == 10000.0) {
                isNext = false
            } else {
                isNext = true
                totalFreightPrice = confirmOrderViewModel?.confirmFreightLiveData?.value!!
            }
            freightSum_tv.text = "¥ $totalFreightPrice"
            // Payable is freight plus goods, formatted by TFUtils; whichever observer fires last
            // writes it, using the other total as it stands then (0.0 before its first result).
            payableAmount_tv.text = TFUtils.format(totalFreightPrice + totalGoodsPrice).toString()
        }
        // One span, vertical, so the goods show as a single-column list.
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = ConfirmAdapter(list)
        adapter!!.animationEnable = true
        recyclerView.adapter = adapter
        // Passes the pay result's string form and the current payable text to
        // PayCashRegisterActivity with the fixed arguments 1 and "", then finishes this screen.
        confirmOrderViewModel?.confirmDetailsPayLiveData?.observe(this) {
            PayCashRegisterActivity.actionStart(
                this,
                confirmOrderViewModel?.confirmDetailsPayLiveData?.value.toString(),
                payableAmount_tv.text.toString(),
                1,
                ""
            )
            finish()
        }
        addressViewModel?.addressListLiveData?.observe(this) {
            // With a non-empty list, an address is chosen and freight is requested for it; with an
            // empty list, the no-address hint shows, the fields clear and no freight is requested.
            if (addressViewModel?.addressListLiveData?.value!!.size > 0) {
                if (addressSnShopDetails.isNullOrEmpty() && addressStrShopDetails.isNullOrEmpty()) {
                    // Entries are checked in order. The first default entry is shown and ends the
                    // loop, and each non-default entry before it shows entry 0 instead. Example:
                    // [A, B(default)] shows A at i=0, then B at i=1 and breaks; with no default at
                    // all, entry 0 stays shown.
                    for (i in addressViewModel?.addressListLiveData?.value!!.indices) {
                        if (addressViewModel?.addressListLiveData?.value?.get(i)?.isDefaultAddress == true) {
                            addressBean = addressViewModel?.addressListLiveData?.value?.get(i)
                            addressSn =
                                addressViewModel?.addressListLiveData?.value?.get(i)?.addressId
                                    .toString()
                            name_tv.text =
                                addressViewModel?.addressListLiveData?.value?.get(i)?.consignee.toString()
                            phone_tv.text =
                                addressViewModel?.addressListLiveData?.value?.get(i)?.telephone.toString()
                            address_tv.visibility = View.VISIBLE
                            address_tv.text = "配送至：" + Urls.getAddress(
                                AppApplication.instance?.provinceBean!!,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.province,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.city,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.district,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.street
                            ) + addressViewModel?.addressListLiveData?.value?.get(i)?.detailedAddress
                            break
                        } else {
                            addressBean = addressViewModel?.addressListLiveData?.value?.get(0)
                            addressSn = addressViewModel?.addressListLiveData?.value?.get(0)?.addressId
                                .toString()
                            name_tv.text =
                                addressViewModel?.addressListLiveData?.value?.get(0)?.consignee.toString()
                            phone_tv.text =
                                addressViewModel?.addressListLiveData?.value?.get(0)?.telephone.toString()
                            address_tv.visibility = View.VISIBLE
                            address_tv.text = "配送至：" + Urls.getAddress(
                                AppApplication.instance?.provinceBean!!,
                                addressViewModel?.addressListLiveData?.value?.get(0)?.province,
                                addressViewModel?.addressListLiveData?.value?.get(0)?.city,
                                addressViewModel?.addressListLiveData?.value?.get(0)?.district,
                                addressViewModel?.addressListLiveData?.value?.get(0)?.street
                            ) + addressViewModel?.addressListLiveData?.value?.get(0)?.detailedAddress
                        }
                    }
                    no_address_tv.visibility = View.GONE
                } else {
                    // Shows the entry whose addressId string equals the launch id; with no match,
                    // addressSn keeps its earlier value (empty on first load).
                    for (i in addressViewModel?.addressListLiveData?.value!!.indices) {
                        if (addressViewModel?.addressListLiveData?.value?.get(i)?.addressId.toString() == addressSnShopDetails) {
                            addressBean = addressViewModel?.addressListLiveData?.value?.get(i)
                            addressSn =
                                addressViewModel?.addressListLiveData?.value?.get(i)?.addressId
                                    .toString()
                            name_tv.text =
                                addressViewModel?.addressListLiveData?.value?.get(i)?.consignee.toString()
                            phone_tv.text =
                                addressViewModel?.addressListLiveData?.value?.get(i)?.telephone.toString()
                            address_tv.visibility = View.VISIBLE
                            address_tv.text = "配送至：" + Urls.getAddress(
                                AppApplication.instance?.provinceBean!!,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.province,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.city,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.district,
                                addressViewModel?.addressListLiveData?.value?.get(i)?.street
                            ) + addressViewModel?.addressListLiveData?.value?.get(i)?.detailedAddress
                        }
                    }
                }
                // Freight is requested with whatever addressSn holds now, which can still be empty
                // when no id matched.
                confirmOrderViewModel?.initDataConfirmFreight(this, list, addressSn)
            } else {
                no_address_tv.visibility = View.VISIBLE
                name_tv.text = ""
                phone_tv.text = ""
                address_tv.text = ""
                address_tv.visibility = View.GONE
            }
        }
    }

    /**
     * Returning true registers this screen for events, which is how receiveEvent gets the 1008
     * address.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: EventTo<*>) {
        // Code 1008 carries an AddressListApi.Bean in data1; it replaces the shown address, hides
        // the no-address hint and requests freight again for the new id.
        if (event.code == 1008) {
            no_address_tv.visibility = View.GONE
            addressBean = event.data1 as AddressListApi.Bean
            addressSn = event.data1.addressId
            name_tv.text = event.data1.consignee
            phone_tv.text = event.data1.telephone
            address_tv.visibility = View.VISIBLE
            address_tv.text = "配送至：" + Urls.getAddress(
                AppApplication.instance?.provinceBean!!,
                event.data1.province,
                event.data1.city,
                event.data1.district,
                event.data1.street
            ) + event.data1.detailedAddress
            confirmOrderViewModel?.initDataConfirmFreight(this, list, addressSn)
        }
    }

    /**
     * Refreshes the goods list, stores the goods total and rebuilds payable with the last known
     * freight; a null value or a null totalGoodsPrice throws at the !!.
     */
    private fun initDataUI(value: ConfirmOrderApi.Bean?) {
        adapter?.setList(list)
        priceSum_tv.text = "¥" + value?.totalGoodsPrice
        totalGoodsPrice = value?.totalGoodsPrice!!
        payableAmount_tv.text = TFUtils.format(totalFreightPrice + totalGoodsPrice).toString()
    }

    /**
     * xUtils binds clicks on each listed view id to onClickEvent.
     */
    @Event(
        R.id.back_iv,
        R.id.btn_sub,
        R.id.wx_iv,
        R.id.zfb_iv,
        R.id.check_wx,
        R.id.check_zfb,
        R.id.address_tv
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.btn_sub -> {
                // Submission needs an address id and a freight result that did not block it; the
                // pay result then comes back through confirmDetailsPayLiveData.
                if (addressSn.isEmpty()) {
                    ToastUtils.showShort("请添加您的收货地址")
                } else {
                    if (isNext) {
                        confirmOrderViewModel?.initDataConfirmDetailsPay(
                            this,
                            list,
                            addressSn,
                            addressBean,
                            storeName,
                            comments_et.text.toString(),
                            AppApplication.instance?.provinceBean!!,
                        )
                    }
                }
            }
            // The WeChat row toggles on check_wx's state at click time. If it was checked,
            // selection moves to Alipay (2); otherwise WeChat (1) becomes selected, and either way
            // the two boxes end opposite.
            R.id.wx_iv, R.id.check_wx -> {
                if (check_wx.isChecked) {
                    payType = 2 //支付宝
                    check_wx.isChecked = false
                    check_zfb.isChecked = true
                } else {
                    payType = 1 //微信
                    check_wx.isChecked = true
                    check_zfb.isChecked = false
                }
            }
            // The Alipay row always selects payType 2, even if it is already checked.
            R.id.zfb_iv, R.id.check_zfb -> {
                payType = 2 //支付宝
                check_wx.isChecked = false
                check_zfb.isChecked = true
            }
            // Opens the address list with true.
            R.id.address_tv -> {
                AddressListActivity.actionStart(this, true)
            }
        }
    }

    companion object {
        fun actionStart(
            context: Context,
            shopList: MutableList<ShopListDTO>,
            submitType: String,
            storeName: String,
            addressStr: String,
            addressId: String,
            consignee: String,
            telephone: String,
        ) {
            // Only a login state equal to true opens the confirm screen; any other value goes to
            // LoginActivity and the order data is not passed on.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, ConfirmOrderActivity::class.java)
                // The cast picks the Serializable putExtra overload; init casts the extra back to
                // MutableList<ShopListDTO>.
                intent.putExtra("shopList", shopList as Serializable)
                intent.putExtra("submitType", submitType)
                intent.putExtra("storeName", storeName)
                intent.putExtra("addressStr", addressStr)
                intent.putExtra("addressId", addressId)
                intent.putExtra("consignee", consignee)
                intent.putExtra("telephone", telephone)
                context.startActivity(intent)
            } else {
                LoginActivity.actionStart(context, "")
            }
        }
    }
}
