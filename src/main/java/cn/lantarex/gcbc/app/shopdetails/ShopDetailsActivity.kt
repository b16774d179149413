/*
 * Shows one product's detail page and turns the shopper's spec choices into order lines. init
 * reads the product serial from the intent, asks ShopDetailsViewModel to load it, and setData
 * fills the views whenever that LiveData emits. Spec picks live in listsku, which maps a norm
 * index to the chosen value index. Tag clicks post event 1022, which receiveEvent turns into
 * skuItems and a matching price. initPayData rebuilds shopList from listsku and the quantity text,
 * and the cart, buy and address paths call it before reading shopList.
 */
package cn.lantarex.gcbc.app.shopdetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.AppApplication
import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.address.AddressListActivity
import cn.lantarex.gcbc.app.address.api.AddressListApi
import cn.lantarex.gcbc.app.cart.CartActivity
import cn.lantarex.gcbc.app.cart.viewmodel.CartViewModel
import cn.lantarex.gcbc.app.mine.LoginActivity
import cn.lantarex.gcbc.app.search.SearchActivity
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.server.Urls
import cn.lantarex.gcbc.app.shopdetails.api.ConfirmOrderApi
import cn.lantarex.gcbc.app.shopdetails.api.ShopDetailsApi
import cn.lantarex.gcbc.app.shopdetails.viewmodel.ConfirmOrderViewModel
import cn.lantarex.gcbc.app.shopdetails.viewmodel.ShopDetailsViewModel
import cn.lantarex.gcbc.app.utils.EventBusUtil
import cn.lantarex.gcbc.app.utils.EventTo
import cn.lantarex.gcbc.app.utils.ImageLoader
import cn.lantarex.gcbc.app.utils.MMKVConstant
import cn.lantarex.gcbc.app.utils.TFUtils
import cn.lantarex.gcbc.app.view.AlertDialog
import cn.lantarex.gcbc.app.view.CommonTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.youth.banner.Banner
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import java.util.Arrays
import java.util.TreeMap

import org.xutils.view.annotation.Event

class ShopDetailsActivity : BaseActivity() {


    /**
     * Last bean given to setData; while it is null, initPayData leaves shopList empty, so both
     * purchase buttons show the out-of-stock toast.
     */
    var shopDetailsData: ShopDetailsApi.Bean? = null

    private var cartViewModel: CartViewModel? = null

    /**
     * 1 when the caller put the serial under "shopSn", as actionStart does; any other value makes
     * init read "SN" instead and makes onStop close the screen.
     */
    private var type: Int = 0

    /**
     * Chosen value strings in norm order, rebuilt from listsku; e.g. listsku {0=2, 1=0} gives
     * [norms[0].value[2].val, norms[1].value[0].val].
     */
    val skuItems = ArrayList<String>()

    // 规格下标 -> 选中的规格值下标
    var listsku = TreeMap<Any, Any>()

    override fun init(savedInstanceState: Bundle?) {
        // Type 1 reads "shopSn", anything else reads "SN" from the extras; a missing extra becomes
        // the text "null" through toString.
        type = intent.getIntExtra("type", 0)
        shopSn = if (type == 1) {
            intent.getStringExtra("shopSn").toString()
        } else {
            intent.extras?.getString("SN").toString()
        }
        // The details ViewModel is kept in the companion, so it is shared statically and each new
        // instance replaces it.
        shopDetailsViewModel = ViewModelProvider(this).get(ShopDetailsViewModel::class.java)
        confirmOrderViewModel = ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)
        shopDetailsViewModel?.initDataShopDetails(this, shopSn)
        TFUtils.initWebSettings(this, findViewById(R.id.webview))
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to
        // another app.
        findViewById<WebView>(R.id.webview).webViewClient = WebViewClient()
        cartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        // Each details screen keeps its own selections in listsku.
        listsku.clear()
        // Every emission re-runs setData, which also resets the spec selections to the first value
        // of each norm.
        shopDetailsViewModel?.shopDetailsLiveData?.observe(this) {
            setData(shopDetailsViewModel?.shopDetailsLiveData?.value)
        }
    }

    /**
     * When the screen was opened with type 0, it ends as soon as it is no longer visible, for
     * example after opening the cart or login, so Back does not return here.
     */
    override fun onStop() {
        super.onStop()
        if (type == 0) {
            this.finish()
        }
    }

    /**
     * Fills all views from one bean, rebuilds the spec list adapter, seeds listsku and registers
     * the freight observer.
     */
    private fun setData(value: ShopDetailsApi.Bean?) {
        shopDetailsData = value
        banner(findViewById<Banner<*, *>>(R.id.banner), value?.detail?.pics)
        findViewById<CommonTextView>(R.id.price_tv).text = "${value?.price}"
        findViewById<CommonTextView>(R.id.name_tv).text = value?.name.toString()
        if (value?.description.isNullOrEmpty()) {
            findViewById<TextView>(R.id.description_tv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.description_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.description_tv).text = value?.description.toString()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // A fresh adapter is attached on each call, so tag selections on screen restart together
        // with listsku.
        val adapter = BottomSkuDialogAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setList(value?.detail?.norms)
        // Seeds value index 0 for each norm, matching setSelectedList(0) in the adapter, so the
        // first tag of every norm already counts as chosen before any click.
        value?.detail?.norms!!.forEachIndexed { index, _ ->
            listsku[index] = 0
        }
        ImageLoader.loadAllCorner(findViewById<ImageView>(R.id.shop_price_tv), value.shop?.img)
        findViewById<CommonTextView>(R.id.shop_name_tv).text = value.shop?.shopname
        // The description HTML has TFUtils.imageJs appended, and the base URL lets relative
        // resource paths inside it resolve.
        findViewById<WebView>(R.id.webview).loadDataWithBaseURL(
            "http://store.example:60003",
            value.detail?.synopsisWeb + TFUtils.imageJs, "text/html", "utf-8", null
        )
        confirmOrderViewModel?.confirmFreightLiveData?.observe(this) {
            val freight = confirmOrderViewModel?.confirmFreightLiveData?.value
            // A freight of exactly 10000.0 shows the no-delivery label, 0.0 shows the
            // free-shipping label, and any other value is shown with a yuan sign, e.g. 8.5 becomes
            // "¥8.5".
            if (freight == 10000.0) {
                findViewById<TextView>(R.id.freight_tv).text = "该地区不配送"
            } else if (freight == 0.0) {
                findViewById<TextView>(R.id.freight_tv).text = "免运费"
            } else {
                findViewById<TextView>(R.id.freight_tv).text = "¥$freight"
            }
        }
    }

    @Event(
        value = [R.id.back_img, R.id.share_tv, R.id.add_cart_bt, R.id.consume_bt, R.id.add_address_tv, R.id.number_miuns_img, R.id.number_add_img, R.id.search_imageview, R.id.complaint_imageview, R.id.cart_tv, R.id.message_bt]
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_img -> {
                this.finish()
            }
            R.id.search_imageview -> {
                SearchActivity.actionStart(this, "")
            }
            R.id.cart_tv -> {
                // The cart, chat, buy and add-to-cart actions all open LoginActivity instead when
                // the stored login state is not true.
                if (MMKVConstant.isUserLoginState() == true) {
                    CartActivity.actionStart(this, "")
                } else {
                    LoginActivity.actionStart(this, "")
                }
            }
            R.id.add_address_tv -> {
                AddressListActivity.actionStart(this, true)
            }
            R.id.complaint_imageview -> {
                // The button labelled confirm only shows a toast, and the one labelled cancel does
                // nothing.
                AlertDialog(this).builder()
                    .setTitle("我要举报")
                    .setMsg("对商家存在的骚扰、辱骂、威胁、夸大\n宣传、信息泄露、扰乱网络传播秩序、\n出售禁止售卖的商品、信息泄露等不良\n行为进行举报")
                    .setPositiveButton("取消") {

                    }.setNegativeButton("确定") {
                        ToastUtils.show("举报成功，平台核实中")
                    }.show()
            }
            R.id.number_miuns_img -> {
                // The quantity lives only in the TextView text; minus stops at 1, so "3" becomes
                // "2" but "1" stays "1".
                if (findViewById<TextView>(R.id.sku_number_tv).text.toString().toInt() > 1) {
                    findViewById<TextView>(R.id.sku_number_tv).text =
                        (findViewById<TextView>(R.id.sku_number_tv).text.toString().toInt() - 1).toString()
                }
            }
            R.id.number_add_img -> {
                findViewById<TextView>(R.id.sku_number_tv).text =
                    (findViewById<TextView>(R.id.sku_number_tv).text.toString().toInt() + 1).toString()
            }
            R.id.message_bt -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    // The shop's name and portrait are pushed into the chat library's user cache
                    // first, so the private conversation with shopAdmin shows them.
                    val targetId = shopDetailsData?.shopAdmin
                    val title = shopDetailsData?.shop?.shopname
                    val portraitUri = Uri.parse(ImageLoader.getImageUrl(shopDetailsData?.shop?.img))
                    val userInfo = UserInfo(targetId, title, portraitUri)
                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo)
                    RouteUtils.routeToConversationActivity(
                        this,
                        Conversation.ConversationType.PRIVATE,
                        shopDetailsData?.shopAdmin
                    )

                } else {
                    LoginActivity.actionStart(this, "")
                }

            }
            R.id.consume_bt -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    // shopList is rebuilt from the current selections and quantity before use; if
                    // it stays empty, an out-of-stock toast is shown instead of opening the order
                    // screen.
                    initPayData()
                    if (shopList.size > 0) {
                        shopDetailsData?.shop?.shopname?.let { shopName ->
                            ConfirmOrderActivity.actionStart(
                                this, shopList, "details", shopName,
                                addressStr, addressId, consignee, telephone
                            )
                        }
                    } else {
                        ToastUtils.show("商品已无货，请选择别的商品")
                    }
                } else {
                    LoginActivity.actionStart(this, "")
                }

            }
            R.id.add_cart_bt -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    // Same rebuild as buying; the order lines go to the cart ViewModel instead of
                    // ConfirmOrderActivity.
                    initPayData()
                    if (shopList.size > 0) {
                        cartViewModel?.initCartAdd(this, shopList)
                    } else {
                        ToastUtils.show("商品已无货，请选择别的商品")
                    }
                } else {
                    LoginActivity.actionStart(this, "")
                }

            }
        }
    }

    /**
     * One row per norm: its name plus a TagFlowLayout of its values; clicks write into the
     * activity's listsku.
     */
    inner class BottomSkuDialogAdapter(data: MutableList<ShopDetailsApi.Bean.DetailDTO.NormsDTO>) :
        BaseQuickAdapter<ShopDetailsApi.Bean.DetailDTO.NormsDTO, BaseViewHolder>(
            R.layout.dialog_goods_sku_item_layout, data
        ) {
        override fun convert(helper: BaseViewHolder, resultDTO: ShopDetailsApi.Bean.DetailDTO.NormsDTO) {
            // The row position at bind time is used as the norm index and key in listsku, matching
            // the index seeded in setData.
            val normIndex = helper.adapterPosition

            helper.setText(R.id.sku_name_tv, resultDTO.name)
            helper.getView<TagFlowLayout>(R.id.flowlayout)
                .adapter = object : TagAdapter<ShopDetailsApi.Bean.DetailDTO.NormsDTO.ValueDTO>(resultDTO.value) {
                override fun getView(
                    parent: FlowLayout, position: Int, t: ShopDetailsApi.Bean.DetailDTO.NormsDTO.ValueDTO?
                ): View {
                    // Inflated with attachToRoot false because the flow layout adds the returned
                    // tag view itself.
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_sku_tv, helper.getView<ViewGroup>(R.id.flowlayout), false) as TextView
                    view.text = t?.`val`
                    return view
                }
            }

            // Either clears this norm's entry or stores the clicked value index and posts event
            // 1022 so receiveEvent recomputes skuItems and the price; returning true consumes the
            // click.
            helper.getView<TagFlowLayout>(R.id.flowlayout).setOnTagClickListener { view, position, parent ->
                if (listsku.containsKey(normIndex) && listsku.containsValue(resultDTO.value[position].`val`)) {
                    listsku.remove(normIndex)
                } else {
                    listsku[normIndex] = position
                    EventBusUtil.sendEvent(EventTo(1022, "", "", ""))
                }
                return@setOnTagClickListener true
            }

            // Marks the first tag as selected on screen, matching the index 0 seeded into listsku.
            helper.getView<TagFlowLayout>(R.id.flowlayout).adapter.setSelectedList(0)
        }
    }

    override fun getLayoutId() = R.layout.shop_details_activity
    override fun isRegisterEventBus() = true

    /**
     * Shared statically by every instance of this screen; init overwrites shopSn each time one
     * starts.
     */
    companion object {
        var shopDetailsViewModel: ShopDetailsViewModel? = null


        /**
         * @param context [context]
         * @param shopSn 商品id
         */
        fun actionStart(context: Context, shopSn: String, type: Int) {
            // Always writes the serial under "shopSn" with the given type, so only type 1 starts
            // reach it through that key in init.
            val starter = Intent(context, ShopDetailsActivity::class.java)
            starter.putExtra("shopSn", shopSn)
            starter.putExtra("type", type)
            context.startActivity(starter)
        }

        var shopSn: String = ""
    }

    /**
     * Order lines built by initPayData and handed to the cart, ConfirmOrderActivity and the
     * freight request.
     */
    var shopList = arrayListOf<ConfirmOrderApi.ShopListDTO>()

    private var confirmOrderViewModel: ConfirmOrderViewModel? = null

    /**
     * Clears shopList and skuItems, rebuilds skuItems from listsku, then adds order lines: the
     * lone attribute when exactly one exists, otherwise every attribute whose items equal the
     * selection.
     */
    private fun initPayData() {
        shopList.clear()
        skuItems.clear()
        val skuSize = shopDetailsData?.detail?.norms?.size
        if (shopDetailsData == null) {
            return
        }
        if (skuSize!! > 0) {
            for ((key, value) in listsku) {
                skuItems.add(shopDetailsData?.detail?.norms?.get(key as Int)?.value?.get(value as Int)?.`val`.toString())
            }
        }
        // With one attribute its id and price are used whatever was picked; only the first norm's
        // name and first chosen value go into goodsAttr.
        if (shopDetailsData?.goodsAttributes?.size == 1) {
            val mGoodsAttrEntityList = arrayListOf<ConfirmOrderApi.ShopListDTO.GoodsAttrDTO>()
            val goodsAttrEntity = ConfirmOrderApi.ShopListDTO.GoodsAttrDTO()
            if (shopDetailsData?.detail?.norms?.size!! > 0) {
                goodsAttrEntity.key = shopDetailsData?.detail?.norms!![0].name
                goodsAttrEntity.value = skuItems[0]
                mGoodsAttrEntityList.add(goodsAttrEntity)
            }
            val mShop = ConfirmOrderApi.ShopListDTO()
            mShop.goodsId = shopDetailsData?.goodsAttributes?.get(0)?.gid
            mShop.attrId = shopDetailsData?.goodsAttributes?.get(0)?.id
            mShop.goodsName = shopDetailsData!!.name
            // The first detail picture is used as the line's image.
            mShop.goodsPics = shopDetailsData!!.detail!!.pics!![0]
            mShop.quantity = findViewById<TextView>(R.id.sku_number_tv).text.toString()
            mShop.goodsAttr = mGoodsAttrEntityList
            mShop.skuName = TFUtils.ListToString(skuItems)
            mShop.price = shopDetailsData?.goodsAttributes?.get(0)?.price
            shopList.add(mShop)
        } else {
            // Fewer entries in listsku than norms means a norm is unchosen, so a toast asks for a
            // spec and shopList stays empty.
            if (listsku.size < shopDetailsData?.detail?.norms?.size!!) {
                ToastUtils.show("请选择商品规格")
            } else {
                if (skuItems.size > 0) {
                    val mGoodsAttrEntityList = arrayListOf<ConfirmOrderApi.ShopListDTO.GoodsAttrDTO>()

                    // listsku is a TreeMap, so skuItems follow ascending norm index and
                    // skuItems[i] pairs with norms[i].name.
                    for (i in skuItems.indices) {
                        val goodsAttrEntity = ConfirmOrderApi.ShopListDTO.GoodsAttrDTO()
                        goodsAttrEntity.key = shopDetailsData?.detail?.norms!![i].name
                        goodsAttrEntity.value = skuItems[i]
                        mGoodsAttrEntityList.add(goodsAttrEntity)
                    }

                    // Both arrays are sorted before comparing so order does not matter: selection
                    // ["Red","L"] and items ["L","Red"] both sort to ["L","Red"] and match.
                    for (y in shopDetailsData?.goodsAttributes?.indices!!) {
                        val selected = skuItems.toTypedArray()
                        val items = shopDetailsData?.goodsAttributes?.get(y)?.items?.toTypedArray()!!
                        Arrays.sort(selected)
                        Arrays.sort(items)
                        if (Arrays.equals(selected, items)) {
                            val mShop = ConfirmOrderApi.ShopListDTO()
                            mShop.goodsId = shopDetailsData?.goodsAttributes?.get(y)?.gid
                            mShop.attrId = shopDetailsData?.goodsAttributes?.get(y)?.id
                            mShop.goodsName = shopDetailsData!!.name
                            mShop.goodsPics = shopDetailsData!!.detail!!.pics!![0]
                            mShop.quantity = findViewById<TextView>(R.id.sku_number_tv).text.toString()
                            mShop.goodsAttr = mGoodsAttrEntityList
                            mShop.skuName = TFUtils.ListToString(skuItems)
                            mShop.price = shopDetailsData?.goodsAttributes?.get(y)?.price
                            shopList.add(mShop)
                        }
                    }
                }
            }
        }
    }

    /**
     * Address fields stay empty until event 1008 fills them and are passed unchanged to
     * ConfirmOrderActivity.
     */
    var addressStr = ""

    var addressId = ""
    var consignee = ""
    var telephone = ""

    /**
     * Handles two EventBus codes: 1008 carries an AddressListApi.Bean from the address list, and
     * 1022 is the spec change posted by the tag click listener.
     */
    override fun receiveEvent(event: EventTo<*>) {
        if (event.code == 1008) {
            // The shown address is the province, city, district and street names resolved by
            // Urls.getAddress from the application's province data, followed by the detailed
            // address.
            findViewById<TextView>(R.id.address_tv).text =
                Urls.getAddress(
                    AppApplication.instance?.provinceBean!!,
                    (event.data1 as AddressListApi.Bean).province,
                    event.data1.city,
                    event.data1.district,
                    event.data1.street
                ) + "${event.data1.detailedAddress}"
            // shopList is rebuilt before the freight request, so the request uses the current
            // selections and quantity.
            initPayData()
            addressStr = Urls.getAddress(
                AppApplication.instance?.provinceBean!!,
                event.data1.province,
                event.data1.city,
                event.data1.district,
                event.data1.street
            ) + "${event.data1.detailedAddress}"
            addressId = event.data1.addressId
            consignee = event.data1.consignee
            telephone = event.data1.telephone
            confirmOrderViewModel?.initDataConfirmFreight(
                this,
                shopList,
                addressId
            )
        }else if (event.code == 1022) {
            // Rebuilds skuItems from listsku the same way initPayData does.
            skuItems.clear()

            for (i in listsku) {
                skuItems.add(shopDetailsData?.detail?.norms?.get(i.key as Int)?.value?.get(i.value as Int)?.`val`.toString())
            }
            val attributes = shopDetailsData?.goodsAttributes

            // Each attribute whose sorted items equal the sorted selection sets the price text; if
            // none match, the previous price stays.
            attributes!!.forEachIndexed { index, _ ->
                val selected = skuItems.toTypedArray()
                val items = shopDetailsData?.goodsAttributes?.get(index)?.items?.toTypedArray()!!
                Arrays.sort(selected)
                Arrays.sort(items)
                if (Arrays.equals(selected, items)) {
                    findViewById<CommonTextView>(R.id.price_tv)?.text =
                        "${shopDetailsData?.goodsAttributes?.get(index)?.price}"
                }
            }

        }
    }


}
