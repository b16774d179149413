/*
 * Shows the after-sale request screen for one order item, named by the "gid" extra, in one of
 * three modes set by the "type" extra: refund only, return and refund, or exchange. init picks
 * labels and visible sections for the mode, asks OrderAfterSaleViewModel to load the item and the
 * reason list, and observes four LiveData streams that fill the views or react to a finished
 * submission. onClickEvent opens the reason dialog, loads size options, switches item or address,
 * and submits. receiveEvent takes the chosen reason, size and address back from the event bus and
 * updates the fields that the submit step reads.
 */
package cn.lantarex.gcbc.app.order.aftersale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lantarex.gcbc.app.AppApplication
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.address.AddressListActivity
import cn.lantarex.gcbc.app.address.api.AddressListApi
import cn.lantarex.gcbc.app.main.WebDSViewActivity
import cn.lantarex.gcbc.app.mine.LoginActivity
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterReasonApi
import cn.lantarex.gcbc.app.order.aftersale.api.OrderAfterSalesShopApi
import cn.lantarex.gcbc.app.order.aftersale.viewmodel.OrderAfterSaleViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.server.Urls
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.MMKVConstant
import cn.lantarex.gcbc.app.utils.TFUtils
import cn.lantarex.gcbc.app.view.CommonTextView
import cn.lantarex.gcbc.app.view.OrderAfterReasonDialog

import com.hjq.toast.ToastUtils

import java.util.ArrayList

import org.xutils.view.annotation.Event

/**
 * description：申请售后界面
 *
 */

class ApplyForAfterActivity : BaseActivity() {

    companion object {
        /**
         * Opens the screen only for a logged-in user and otherwise sends the user to login. gid
         * and type travel as extras that init reads back; init handles type values 0, 1 and 2.
         */
        fun actionStart(
            context: Context,
            gid: String,
            type: Int
        ) {
            // Because of the == true comparison, only a true result opens the screen; any other
            // result goes to login.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, ApplyForAfterActivity::class.java)
                intent.putExtra("gid", gid)
                intent.putExtra("type", type)
                context.startActivity(intent)
            } else {
                LoginActivity.actionStart(context, "")
            }
        }
    }

    /**
     * Mode read from the intent: 0 is refund only, 1 is return and refund, 2 is exchange. Any
     * other value matches no branch in init, so the layout keeps its defaults.
     */
    private var type = 0

    /**
     * Loaded item and order, null until orderAfterChooseTypeLiveData first emits. Until then the
     * submit branch does nothing, because it needs dingdan.id and suoId from this bean.
     */
    private var orderAfterSalesShop: OrderAfterSalesShopApi.Bean? = null

    private var orderViewModel: OrderAfterSaleViewModel? = null

    /**
     * Size attribute id chosen for an exchange. It stays empty until event 1035 supplies it and is
     * always passed as the last argument of the confirm call.
     */
    private var newgoodsnormsidattr: String = ""

    /**
     * Return or delivery address sent with the request. It is first copied from the order's own
     * address when the item loads and is replaced when event 1008 delivers a picked address.
     */
    private var province: String = ""
    private var city: String = ""
    private var district: String = ""
    private var street: String = ""
    private var detailedAddr: String = ""
    private var phone: String = ""
    private var consignee: String = ""

    /**
     * Starts as an empty list and is replaced when the reasons load. The dialog receives whatever
     * list is current at tap time, so tapping before the load shows no reasons.
     */
    private var reasonList: MutableList<OrderAfterReasonApi.Bean>? =
        ArrayList<OrderAfterReasonApi.Bean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_for_after
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which selects the refund-only mode.
        type = intent.getIntExtra("type", 0)
        orderViewModel = ViewModelProvider(this).get(OrderAfterSaleViewModel::class.java)
        orderViewModel?.initDataOrderAfterChooseType(this, "${intent.getStringExtra("gid")}")

        // Each branch sets the titles, shows or hides sections, and loads the reasons for its mode
        // label. The text put into type_name1_tv is later read back and submitted as the
        // after-sale type, so these labels are also request values.
        when (type) {
            0 -> {//申请仅退款
                findViewById<TextView>(R.id.title_center_textview).text = "申请仅退款"
                findViewById<TextView>(R.id.type_name_tv).text = "仅退款信息"
                findViewById<TextView>(R.id.type_name1_tv).text = "仅退款"
                findViewById<TextView>(R.id.reason_title_tv).text = "退款原因"
                findViewById<LinearLayout>(R.id.type_ly).visibility = View.GONE
                findViewById<LinearLayout>(R.id.after_money_ly).visibility = View.VISIBLE
                orderViewModel?.initDataOrderAfterReason(this, "仅退款")
            }
            1 -> {//申请退货退款
                findViewById<TextView>(R.id.title_center_textview).text = "申请退货退款"
                findViewById<TextView>(R.id.type_name_tv).text = "退货退款信息"
                findViewById<TextView>(R.id.type_name1_tv).text = "退货退款"
                findViewById<TextView>(R.id.reason_title_tv).text = "退货退款原因"
                findViewById<LinearLayout>(R.id.type_ly).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.after_money_ly).visibility = View.VISIBLE
                orderViewModel?.initDataOrderAfterReason(this, "退货退款")
            }
            2 -> {//申请换货
                findViewById<TextView>(R.id.title_center_textview).text = "申请换货"
                findViewById<TextView>(R.id.type_name_tv).text = "换货信息"
                findViewById<TextView>(R.id.type_name1_tv).text = "换货"
                findViewById<TextView>(R.id.reason_title_tv).text = "换货原因"
                findViewById<LinearLayout>(R.id.type_ly).visibility = View.VISIBLE
                findViewById<TextView>(R.id.address_reason_tv).text = "退货地址信息"
                findViewById<LinearLayout>(R.id.sku_ly).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.address_ly).visibility = View.VISIBLE
                findViewById<TextView>(R.id.address_reason_tv).text = "换货收货地址"
                // An exchange hides the refund amount section and instead shows the size and
                // address sections.
                findViewById<LinearLayout>(R.id.after_money_ly).visibility = View.GONE
                orderViewModel?.initDataOrderAfterReason(this, "换货")
            }
        }


        // Runs each time the item loads. It keeps the bean for later clicks and fills the image,
        // name and "¥"-prefixed price.
        orderViewModel?.orderAfterChooseTypeLiveData?.observe(this, Observer {

            orderAfterSalesShop = orderViewModel?.orderAfterChooseTypeLiveData!!.value
            ImageLoader.loadAllCorner(
                findViewById<ImageView>(R.id.image),
                orderViewModel?.orderAfterChooseTypeLiveData?.value?.dingdanGood?.photoPath
            )
            findViewById<TextView>(R.id.title_tv).text =
                orderViewModel?.orderAfterChooseTypeLiveData?.value?.dingdanGood?.gname
            findViewById<CommonTextView>(R.id.money_tv).text =
                "¥${orderViewModel?.orderAfterChooseTypeLiveData?.value?.dingdanGood?.gprice}"
            // The size line is shown only when norms is non-null and TFUtils.normsUtilsAfter turns
            // it into non-empty text; otherwise it is hidden.
            if (orderViewModel?.orderAfterChooseTypeLiveData?.value?.dingdanGood?.norms != null) {
                val normsUtilsAfter = TFUtils.normsUtilsAfter(
                    orderViewModel?.orderAfterChooseTypeLiveData?.value?.dingdanGood?.norms!!
                )
                if (normsUtilsAfter.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.sku_name).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.sku_name).text = normsUtilsAfter
                    findViewById<TextView>(R.id.sku_name).visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.sku_name).visibility = View.GONE
            }
            // Only the exchange mode shows the order's consignee and address on screen.
            if (type == 2) {
                findViewById<TextView>(R.id.name_tv).text =
                    "${orderViewModel?.orderAfterChooseTypeLiveData!!.value?.dingdan?.addressObj?.consignee}  ${orderViewModel?.orderAfterChooseTypeLiveData!!.value?.dingdan?.addressObj?.telephone}"
                findViewById<TextView>(R.id.address_tv).text =
                    "${orderViewModel?.orderAfterChooseTypeLiveData!!.value?.dingdan?.addressObj?.province}${orderViewModel?.orderAfterChooseTypeLiveData!!.value?.dingdan?.addressObj?.city}${orderViewModel?.orderAfterChooseTypeLiveData!!.value?.dingdan?.addressObj?.district}${orderViewModel?.orderAfterChooseTypeLiveData!!.value?.dingdan?.addressObj?.street}${orderViewModel?.orderAfterChooseTypeLiveData!!.value?.dingdan?.addressObj?.detailedAddress}"
            }

            // These copies happen in every mode, so a submission always carries an address even
            // when none is shown. String templates turn each value into text before it is stored.
            province = "${orderAfterSalesShop?.dingdan?.addressObj?.province}"
            city = "${orderAfterSalesShop?.dingdan?.addressObj?.city}"
            district = "${orderAfterSalesShop?.dingdan?.addressObj?.district}"
            street = "${orderAfterSalesShop?.dingdan?.addressObj?.street}"
            detailedAddr = "${orderAfterSalesShop?.dingdan?.addressObj?.detailedAddress}"
            phone = "${orderAfterSalesShop?.dingdan?.addressObj?.telephone}"
            consignee = "${orderAfterSalesShop?.dingdan?.addressObj?.consignee}"
        })


        // Replaces the whole list with the loaded one; the cast keeps the MutableList type that
        // the dialog is given.
        orderViewModel?.orderAfterReasonLiveData?.observe(this, Observer {
            reasonList =
                orderViewModel?.orderAfterReasonLiveData?.value as MutableList<OrderAfterReasonApi.Bean>?
        })
        // Fires after a successful submission. It broadcasts three refresh events and stores the
        // new after-sale id when present. It then closes this screen and opens the after-sales web
        // page.
        orderViewModel?.orderAfterConfirmLiveData?.observe(this,
            Observer {
                EventBusUtil.sendEvent(EventTo(1017, "", "", ""))
                EventBusUtil.sendEvent(EventTo(1027, "", "", ""))
                EventBusUtil.sendEvent(EventTo(1036, "", "", ""))
                orderViewModel?.orderAfterConfirmLiveData?.value?.id?.let {
                    MMKVConstant.setAfterSaleId(
                        it
                    )
                }
                finish()
                WebDSViewActivity.actionStart(
                    this,
                    "",
                    "https://mall.example:60003/html/app/afterSales/index.html"
                )
            })
        // A new size dialog is built and shown for each emission, so every tap on sku_ly that
        // loads options opens one dialog.
        orderViewModel?.orderAfterskuLiveData?.observe(this, Observer {
            OrderAfterSkuDialog(
                this,
                orderViewModel?.orderAfterskuLiveData?.value
            )
                .builder()
                .show()
        })
    }

    /**
     * xUtils routes clicks on these six view ids to onClickEvent.
     */
    @Event(
        R.id.back,
        R.id.reason_ly,
        R.id.apply_bt,
        R.id.select_shop_ly,
        R.id.choose_address_text,
        R.id.sku_ly
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }
            // The OK callback is empty. reason_tv changes only through event 1033 in receiveEvent,
            // and the submit check reads that view.
            R.id.reason_ly -> {//售后原因
                OrderAfterReasonDialog(this, reasonList)
                    .builder()
                    .setOk {
                    }
                    .show()
            }
            // Requests size options for this item, keyed by suoId and ordernum. The result arrives
            // through the orderAfterskuLiveData observer, which opens the dialog.
            R.id.sku_ly -> {//颜色尺码
                orderViewModel?.initDataOrderAfterSku(
                    this,
                    "${orderAfterSalesShop?.dingdanGood?.suoId}",
                    "${orderAfterSalesShop?.dingdanGood?.ordernum}"
                )
            }
            // Moves to the item-type choice with the same gid and closes this screen, so its state
            // is not kept.
            R.id.select_shop_ly -> {//选择商品
                AfterSalesShopTypeActivity.actionStart(
                    this,
                    "${
                        intent.getStringExtra("gid")
                    }"
                )
                finish()
            }
            R.id.apply_bt -> {//提交
                // suoId and the order id are saved before the reason check, so they are stored
                // even when the request is then refused.
                MMKVConstant.setSuoId("${orderAfterSalesShop?.dingdanGood?.suoId}")
                MMKVConstant.setOrderId("${orderAfterSalesShop?.dingdan?.id}")
                // The placeholder text still on reason_tv means no reason was chosen, so the
                // request is stopped with a prompt.
                if (findViewById<TextView>(R.id.reason_tv).text.toString() == "请选择(必填)") {
                    ToastUtils.show("请选择退款原因")
                    return
                }
                // The nested lets submit only when the order id, suoId and item are all non-null;
                // otherwise the tap does nothing. The arguments are quantity, an empty second
                // value, the mode label, ids, price, reason, the seven address fields and the size
                // attribute.
                orderAfterSalesShop?.dingdan?.id?.let {
                    orderAfterSalesShop?.dingdanGood?.suoId?.let { it1 ->
                        orderAfterSalesShop?.dingdanGood?.let { it2 ->
                            orderViewModel?.initDataOrderAfterConfirm(
                                this,
                                "${orderAfterSalesShop?.dingdanGood?.num}",
                                "",
                                findViewById<TextView>(R.id.type_name1_tv).text.toString(),
                                it,
                                it1,
                                "${it2.gprice}",
                                findViewById<TextView>(R.id.reason_tv).text.toString(),
                                province,
                                city,
                                district,
                                street,
                                detailedAddr,
                                phone,
                                consignee,
                                newgoodsnormsidattr
                            )
                        }
                    }
                }
            }
            // Opens the address list with true as its second argument. The chosen address comes
            // back through event 1008.
            R.id.choose_address_text -> AddressListActivity.actionStart(
                this, true
            )
        }
    }

    /**
     * Returning true makes receiveEvent get the 1033, 1035 and 1008 events this screen depends on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            // Shows the chosen reason; the submit check later compares this text with the
            // placeholder.
            1033 -> findViewById<TextView>(R.id.reason_tv).text =
                event.data.toString()
            // data carries the size text that is shown, and data1 the attribute id that is kept
            // for submission.
            1035 -> {
                findViewById<TextView>(R.id.sku_tv).text = event.data.toString()
                newgoodsnormsidattr = event.data1.toString()
            }
            // data1 must be an AddressListApi.Bean, or the cast throws. The shown address is built
            // by Urls.getAddress from the application's provinceBean, which is asserted non-null.
            1008 -> {
                val addressBean = event.data1 as AddressListApi.Bean
                findViewById<TextView>(R.id.name_tv).text =
                    "${addressBean.consignee}  ${addressBean.telephone}"
                findViewById<TextView>(R.id.address_tv).text = "${
                    Urls.getAddress(
                        AppApplication.instance?.provinceBean!!,
                        addressBean.province,
                        addressBean.city,
                        addressBean.district,
                        addressBean.street
                    )
                }${addressBean.detailedAddress}"
                // The raw field values are stored rather than the built display text, and they
                // override the order's address at submit time.
                province = addressBean.province.toString()
                city = addressBean.city.toString()
                district = addressBean.district.toString()
                street = addressBean.street.toString()
                detailedAddr = addressBean.detailedAddress.toString()
                phone = addressBean.telephone.toString()
                consignee = addressBean.consignee.toString()
            }
        }
    }
}
