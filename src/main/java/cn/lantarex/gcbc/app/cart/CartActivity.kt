/*
 * Shows the cart lines the server returns for the user. init builds a list over cartList, observes
 * CartViewModel's list live data and then starts the load. Each reply refills cartList in place
 * and is pushed to the adapter, and a null reply leaves the list empty. The back image closes the
 * screen.
 */
package cn.lantarex.gcbc.app.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lantarex.gcbc.app.R
import cn.lantarex.gcbc.app.cart.api.CartListApi
import cn.lantarex.gcbc.app.cart.viewmodel.CartViewModel
import cn.lantarex.gcbc.app.server.BaseActivity
import cn.lantarex.gcbc.app.utils.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.xutils.view.annotation.Event

/**
 * The user's cart lines as the server keeps them.
 */
class CartActivity : BaseActivity() {
    private var cartViewModel: CartViewModel? = null
    /**
     * This list is shared with the adapter from the moment the adapter is built, so replies refill
     * it in place rather than replacing it.
     */
    private var cartList: MutableList<CartListApi.Bean> = ArrayList()
    private var adapter: CartAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cart
    }

    override fun init(savedInstanceState: Bundle?) {
        cartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CartAdapter(cartList)
        recyclerView.adapter = adapter

        // The observer is registered before initCartList runs so that the reply reaches it.
        // Clearing the list first keeps a second reply from duplicating lines.
        cartViewModel?.cartListLiveData?.observe(this, Observer {
            cartList.clear()
            it?.let { lines -> cartList.addAll(lines) }
            adapter?.setList(cartList)
        })
        cartViewModel?.initCartList(this)
    }

    @Event(R.id.iv_back)
    private fun onClickEvent(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
        }
    }

    class CartAdapter(data: MutableList<CartListApi.Bean>) :
        BaseQuickAdapter<CartListApi.Bean, BaseViewHolder>(R.layout.cart_item, data) {
        /**
         * Quantity and price arrive as text and are shown as sent; for example, quantity "2" and
         * price "9.90" give "x2" and "¥9.90". The picture is goodsPics, passed to
         * ImageLoader.loadAllCorner.
         */
        override fun convert(holder: BaseViewHolder, item: CartListApi.Bean) {
            holder.setText(R.id.name_tv, item.goodsName)
            holder.setText(R.id.sku_tv, item.skuName)
            holder.setText(R.id.number_tv, "x" + item.quantity)
            holder.setText(R.id.price_tv, "¥" + item.price)
            ImageLoader.loadAllCorner(holder.getView(R.id.image), item.goodsPics)
        }
    }

    companion object {
        fun actionStart(context: Context, s: String?) {
            val intent = Intent(context, CartActivity::class.java)
            intent.putExtra("s", s)
            context.startActivity(intent)
        }
    }
}
