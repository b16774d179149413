// Part of the shop server stand-in (see ShopServer): every path the app's API classes name, each
// reading and writing the in-memory data.
package cn.lantarex.gcbc.stubserver;

import cn.lantarex.gcbc.stubserver.ShopServer.Call;
import cn.lantarex.gcbc.stubserver.ShopServer.Failure;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class Endpoints {

    /** Seconds an unpaid order stays open. */
    static final long PAY_WINDOW = 900;
    /** Freight meaning "not delivered to this region". */
    static final double NO_DELIVERY = 10000.0;
    static final double FREE_FROM = 99.0;
    static final double FREIGHT = 10.0;
    /** Provinces the shop does not deliver to (Tibet). */
    static final List<String> UNDELIVERED_PROVINCES = List.of("540000");
    static final List<String> AFTER_SALE_TYPES = List.of("仅退款", "退货退款", "换货");

    private final ShopServer server;
    private final JsonObject db;

    Endpoints(ShopServer server) {
        this.server = server;
        this.db = server.db;
    }

    void register() {
        // home
        server.route("/home/index", this::homeIndex);
        server.route("/home/goods", this::homeGoods);
        server.route("/home/searchBox", this::searchBox);
        server.route("/app/version", this::version);
        // goods
        server.route("/goods/sorts", this::sorts);
        server.route("/goods/list", this::categoryGoods);
        server.route("/goods/selectByExampleAndPage", this::search);
        server.route("/goods/details", this::goodsDetails);
        // user
        server.route("/user/mine", this::mine);
        server.route("/user/account", this::account);
        server.route("/address/list", this::addressList);
        // cart
        server.route("/cart/add", this::cartAdd);
        server.route("/cart/list", this::cartList);
        // orders
        server.route("/order/settle", this::settle);
        server.route("/order/freight", this::freight);
        server.route("/order/create", this::createOrder);
        server.route("/order/time", this::orderTime);
        server.route("/order/list", this::orderList);
        server.route("/order/details", this::orderDetails);
        server.route("/order/count", this::orderCount);
        server.route("/order/close", this::closeOrder);
        server.route("/order/receive", this::receiveOrder);
        server.route("/order/logistics", this::logistics);
        // pay
        server.route("/pay/alipay", this::alipay);
        server.route("/pay/wx", this::wxPay);
        server.route("/vip/pay", this::vipPay);
        // after-sales
        server.route("/aftersale/reasons", this::afterSaleReasons);
        server.route("/aftersale/goods", this::afterSaleGoods);
        server.route("/aftersale/sku", this::afterSaleSku);
        server.route("/aftersale/apply", this::afterSaleApply);
        server.route("/aftersale/list", this::afterSaleList);
        // vip
        server.route("/vip/online", this::online);
        server.route("/vip/isAdd", this::isAddVip);
        server.route("/vip/review", this::vipReview);
    }

    // ---- data access -------------------------------------------------------------------------

    private JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    private JsonObject goods(String id) {
        JsonObject g = Data.find(table("goods"), "id", id);
        if (g == null) throw new Failure(404, "商品不存在: " + id);
        return g;
    }

    private static JsonObject sku(JsonObject goods, String attrId) {
        JsonObject a = Data.find(goods.getAsJsonArray("goodsAttributes"), "id", attrId);
        if (a == null) throw new Failure(404, "商品规格不存在: " + attrId);
        return a;
    }

    private static boolean listed(JsonObject g) {
        return "已审核".equals(Data.text(g, "status")) && "true".equals(Data.text(g, "statusProducts"));
    }

    private static boolean owns(JsonObject row, JsonObject user) {
        return Data.text(user, "id").equals(Data.text(row, "userId"));
    }

    private JsonObject order(JsonObject user, String ordernum) {
        JsonObject o = Data.find(table("orders"), "ordernum", ordernum);
        if (o == null || !owns(o, user)) throw new Failure(404, "订单不存在: " + ordernum);
        return o;
    }

    private JsonObject address(JsonObject user, String addressId) {
        JsonObject a = Data.find(table("addresses"), "addressId", addressId);
        if (a == null || !owns(a, user)) throw new Failure(404, "收货地址不存在: " + addressId);
        return a;
    }

    /** The order line with this id among the user's orders, and its order: [line, order]. */
    private JsonObject[] orderLine(JsonObject user, String lineId) {
        for (JsonElement e : table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!owns(o, user)) continue;
            JsonObject line = Data.find(o.getAsJsonArray("goodlist"), "id", lineId);
            if (line != null) return new JsonObject[]{line, o};
        }
        throw new Failure(404, "订单商品不存在: " + lineId);
    }

    static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Goods lines the app sends (goodsId, attrId, quantity): the server's own sku prices x quantities. */
    private double goodsTotal(JsonArray lines) {
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = sku(goods(Data.text(line, "goodsId")), Data.text(line, "attrId"));
            total += Data.number(sku, "price") * quantity(line);
        }
        return Data.money(total);
    }

    private static int quantity(JsonObject line) {
        String q = Data.text(line, "quantity");
        int n;
        try {
            n = q == null ? 0 : Integer.parseInt(q.trim());
        } catch (NumberFormatException ex) {
            throw new Failure(400, "商品数量不正确: " + q);
        }
        if (n < 1) throw new Failure(400, "商品数量不正确: " + q);
        return n;
    }

    private static JsonArray goodsList(Call call) {
        JsonElement list = call.body.get("goodsList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Failure(400, "请选择商品");
        }
        return list.getAsJsonArray();
    }

    /** Freight for a goods total sent to an address book entry. */
    private static double freightFor(JsonObject address, double goodsTotal) {
        if (UNDELIVERED_PROVINCES.contains(Data.text(address, "province"))) return NO_DELIVERY;
        return goodsTotal >= FREE_FROM ? 0.0 : FREIGHT;
    }

    /** The buttons an order offers in its status. */
    static JsonArray orderButtons(String status) {
        int[] codes;
        switch (status == null ? "" : status) {
            case "z10": codes = new int[]{7, 8}; break;
            case "f30": codes = new int[]{1, 2}; break;
            case "k30": codes = new int[]{5, 4}; break;
            case "p40":
            case "c60": codes = new int[]{5, 6, 2}; break;
            case "b50": codes = new int[]{3}; break;
            case "0":
            case "s50":
            case "p50": codes = new int[]{6}; break;
            default: codes = new int[0];
        }
        JsonArray out = new JsonArray();
        for (int c : codes) out.add(c);
        return out;
    }

    /** An order as the app reads it: prices as text, buttons from its status. */
    private static JsonObject orderView(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "ordernum", "status", "storename", "createtime", "remark"}) {
            v.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        }
        v.addProperty("allprice", price(Data.number(o, "allprice")));
        v.addProperty("allfeight", price(Data.number(o, "allfeight")));
        v.addProperty("payprice", price(Data.number(o, "payprice")));
        v.add("orderButton", orderButtons(Data.text(o, "status")));
        v.add("address", o.get("address").deepCopy());
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goodlist")) lines.add(lineView(e.getAsJsonObject(), o));
        v.add("goodlist", lines);
        return v;
    }

    private static JsonObject lineView(JsonObject line, JsonObject order) {
        JsonObject v = line.deepCopy();
        v.addProperty("gprice", price(Data.number(line, "gprice")));
        v.addProperty("num", Data.text(line, "num"));
        v.add("ordernum", order.get("ordernum"));
        return v;
    }

    /** A goods row for lists (home tabs, category list, search). */
    private static JsonObject goodsRow(JsonObject g) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "imgPath", "shopGoodsClassify", "sortId", "status",
                "statusProducts", "description", "mouthNum", "stock", "type", "createTime", "shop", "shopAdmin"}) {
            if (g.has(k)) v.add(k, g.get(k).deepCopy());
        }
        v.addProperty("price", Data.number(g, "price"));
        return v;
    }

    // ---- home --------------------------------------------------------------------------------

    private JsonElement homeIndex(Call call) {
        JsonObject home = db.getAsJsonObject("home").deepCopy();
        // The tabs' goods come from /home/goods by tag id.
        for (JsonElement e : home.getAsJsonObject("footer").getAsJsonArray("tags")) {
            e.getAsJsonObject().remove("goodsIds");
        }
        return home;
    }

    private JsonElement homeGoods(Call call) {
        String tagId = call.need("id");
        JsonObject tag = Data.find(db.getAsJsonObject("home").getAsJsonObject("footer").getAsJsonArray("tags"), "id", tagId);
        if (tag == null) throw new Failure(404, "标签不存在: " + tagId);
        JsonArray list = new JsonArray();
        for (JsonElement id : tag.getAsJsonArray("goodsIds")) {
            JsonObject g = goods(id.getAsString());
            if (!listed(g)) continue;
            JsonObject row = new JsonObject();
            row.add("id", g.get("id"));
            row.add("name", g.get("name"));
            row.addProperty("price", price(Data.number(g, "price")));
            row.add("imagePath", g.get("imgPath"));
            row.add("shopGoodsClassify", g.get("shopGoodsClassify"));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private JsonElement searchBox(Call call) {
        String id = call.text("id");
        String name = call.text("name");
        String status = call.text("status");
        String isDelete = call.text("isDelete");
        JsonArray out = new JsonArray();
        for (JsonElement e : table("searchBoxConfigs")) {
            JsonObject c = e.getAsJsonObject();
            if (id != null && !id.isEmpty() && !id.equals(Data.text(c, "id"))) continue;
            if (name != null && !name.isEmpty() && !name.equals(Data.text(c, "name"))) continue;
            if (status != null && !status.isEmpty() && !status.equals(Data.text(c, "status"))) continue;
            if (isDelete != null && !isDelete.isEmpty() && !isDelete.equals(Data.text(c, "isDelete"))) continue;
            out.add(c.deepCopy());
        }
        return out;
    }

    private JsonElement version(Call call) {
        String type = call.need("type");
        JsonElement v = db.getAsJsonObject("version").get(type);
        if (v == null) throw new Failure(404, "没有该平台的版本: " + type);
        return v.deepCopy();
    }

    // ---- goods -------------------------------------------------------------------------------

    private JsonElement sorts(Call call) {
        JsonObject out = new JsonObject();
        out.add("sorts", table("sorts").deepCopy());
        return out;
    }

    private JsonElement categoryGoods(Call call) {
        String sortId = call.need("sortId");
        if (Data.find(table("sorts"), "id", sortId) == null) throw new Failure(404, "分类不存在: " + sortId);
        JsonArray all = Data.filter(table("goods"), g -> sortId.equals(Data.text(g, "sortId")) && listed(g));
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.page(all, call.number("pageNum", 1), call.number("pageSize", 20))) {
            out.add(goodsRow(e.getAsJsonObject()));
        }
        return out;
    }

    /** name LIKE entity.name, status = entity.status, statusProducts = entity.statusProducts; paged. */
    private JsonElement search(Call call) {
        JsonObject entity = call.body.has("entity") && call.body.get("entity").isJsonObject()
                ? call.body.getAsJsonObject("entity") : new JsonObject();
        String name = Data.text(entity, "name");
        String status = Data.text(entity, "status");
        String statusProducts = Data.text(entity, "statusProducts");
        JsonArray all = Data.filter(table("goods"), g -> Data.like(Data.text(g, "name"), name)
                && (status == null || status.equals(Data.text(g, "status")))
                && (statusProducts == null || statusProducts.equals(Data.text(g, "statusProducts"))));
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.page(all, call.number("pageNum", 1), call.number("pageSize", 20))) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("price", Data.number(g, "price"));
            out.add(g);
        }
        return out;
    }

    private JsonElement goodsDetails(Call call) {
        JsonObject g = goods(call.need("id"));
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "description", "shopAdmin", "shopGoodsClassify", "imgPath",
                "sortId", "status", "statusProducts", "stock", "mouthNum"}) {
            if (g.has(k)) v.add(k, g.get(k).deepCopy());
        }
        v.addProperty("price", price(Data.number(g, "price")));
        v.add("shop", g.get("shop").deepCopy());
        v.add("detail", g.get("detail").deepCopy());
        JsonArray attrs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("goodsAttributes")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("price", price(Data.number(a, "price")));
            attrs.add(a);
        }
        v.add("goodsAttributes", attrs);
        return v;
    }

    // ---- user --------------------------------------------------------------------------------

    private JsonElement mine(Call call) {
        JsonObject user = call.user();
        JsonObject out = new JsonObject();
        out.add("nickname", user.get("nickname"));
        out.add("levelName", user.get("levelName"));
        out.add("level", user.get("level"));
        out.add("phone", user.get("phone"));
        return out;
    }

    private JsonElement account(Call call) {
        JsonObject user = call.user();
        JsonObject out = new JsonObject();
        out.add("pointsSum", user.get("pointsSum"));
        out.add("team", user.get("team"));
        out.add("profitSum", user.get("profitSum"));
        return out;
    }

    private JsonElement addressList(Call call) {
        JsonObject user = call.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.filter(table("addresses"), a -> owns(a, user))) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.remove("userId");
            out.add(a);
        }
        return out;
    }

    // ---- cart --------------------------------------------------------------------------------

    /** Body: a JSON array of goods lines; the same goods + sku adds up its quantity. */
    private JsonElement cartAdd(Call call) {
        JsonObject user = call.user();
        if (!call.raw.isJsonArray() || call.raw.getAsJsonArray().size() == 0) throw new Failure(400, "请选择商品");
        JsonArray cart = table("cart");
        for (JsonElement e : call.raw.getAsJsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = goods(Data.text(line, "goodsId"));
            JsonObject sku = sku(g, Data.text(line, "attrId"));
            int n = quantity(line);
            JsonObject existing = null;
            for (JsonElement c : cart) {
                JsonObject row = c.getAsJsonObject();
                if (owns(row, user) && Data.text(g, "id").equals(Data.text(row, "goodsId"))
                        && Data.text(sku, "id").equals(Data.text(row, "attrId"))) {
                    existing = row;
                }
            }
            if (existing != null) {
                existing.addProperty("quantity", (int) Data.number(existing, "quantity") + n);
                existing.add("price", sku.get("price"));
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", server.newId("c"));
            row.add("userId", user.get("id"));
            row.add("goodsId", g.get("id"));
            row.add("attrId", sku.get("id"));
            row.add("goodsName", g.get("name"));
            row.add("goodsPics", g.get("imgPath"));
            row.addProperty("skuName", String.join(" ", items(sku)));
            row.addProperty("quantity", n);
            row.add("price", sku.get("price"));
            row.add("goodsAttr", normsOf(g, sku));
            cart.add(row);
        }
        call.message = "加入购物车成功";
        return ShopServer.str(String.valueOf(Data.filter(cart, c -> owns(c, user)).size()));
    }

    private JsonElement cartList(Call call) {
        JsonObject user = call.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.filter(table("cart"), c -> owns(c, user))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.add("id", c.get("id"));
            v.add("goodsId", c.get("goodsId"));
            v.add("attrId", c.get("attrId"));
            v.add("goodsName", c.get("goodsName"));
            v.add("goodsPics", c.get("goodsPics"));
            v.add("skuName", c.get("skuName"));
            v.addProperty("quantity", Data.text(c, "quantity"));
            v.addProperty("price", price(Data.number(c, "price")));
            out.add(v);
        }
        return out;
    }

    private static List<String> items(JsonObject sku) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : sku.getAsJsonArray("items")) out.add(e.getAsString());
        return out;
    }

    /** The sku's values keyed by its goods' norm names: [{key, value}]. */
    private static JsonArray normsOf(JsonObject goods, JsonObject sku) {
        JsonArray norms = goods.getAsJsonObject("detail").getAsJsonArray("norms");
        JsonArray out = new JsonArray();
        List<String> values = items(sku);
        for (int i = 0; i < values.size() && i < norms.size(); i++) {
            JsonObject kv = new JsonObject();
            kv.add("key", norms.get(i).getAsJsonObject().get("name"));
            kv.addProperty("value", values.get(i));
            out.add(kv);
        }
        return out;
    }

    // ---- orders ------------------------------------------------------------------------------

    private JsonElement settle(Call call) {
        call.user();
        JsonObject out = new JsonObject();
        out.addProperty("totalGoodsPrice", goodsTotal(goodsList(call)));
        return out;
    }

    private JsonElement freight(Call call) {
        JsonObject user = call.user();
        JsonObject address = address(user, call.need("addressId"));
        return new com.google.gson.JsonPrimitive(freightFor(address, goodsTotal(goodsList(call))));
    }

    /** A new z10 order from the goods lines: server prices, freight from the address; data = its number. */
    private JsonElement createOrder(Call call) {
        JsonObject user = call.user();
        JsonArray lines = goodsList(call);
        JsonObject book = address(user, call.need("addressId"));
        double total = goodsTotal(lines);
        double freight = freightFor(book, total);
        if (freight == NO_DELIVERY) throw new Failure(400, "该地区不配送");
        JsonArray goodlist = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject in = e.getAsJsonObject();
            JsonObject g = goods(Data.text(in, "goodsId"));
            JsonObject sku = sku(g, Data.text(in, "attrId"));
            JsonObject line = new JsonObject();
            String lineId = server.newId("l");
            line.addProperty("id", lineId);
            line.add("gid", g.get("id"));
            line.add("attrId", sku.get("id"));
            line.add("gname", g.get("name"));
            line.add("gprice", sku.get("price"));
            line.addProperty("num", quantity(in));
            line.add("photoPath", g.get("imgPath"));
            line.add("norms", normsOf(g, sku));
            line.add("aidname", g.getAsJsonObject("shop").get("shopname"));
            line.add("wlname", JsonNull.INSTANCE);
            line.add("wlorder", JsonNull.INSTANCE);
            line.addProperty("suoId", lineId);
            line.addProperty("state", "");
            goodlist.add(line);
        }
        JsonObject address = new JsonObject();
        for (String k : new String[]{"consignee", "telephone", "province", "city", "district", "street", "detailedAddress"}) {
            String sent = call.text(k);
            address.addProperty(k, sent != null ? sent : Data.text(book, k));
        }
        String storeName = call.text("storeName");
        JsonObject order = new JsonObject();
        String id = server.newId("o");
        String ordernum = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id.substring(1);
        order.addProperty("id", id);
        order.addProperty("ordernum", ordernum);
        order.add("userId", user.get("id"));
        order.addProperty("status", "z10");
        order.addProperty("allprice", total);
        order.addProperty("allfeight", freight);
        order.addProperty("payprice", Data.money(total + freight));
        order.addProperty("storename", storeName == null || storeName.isEmpty() || storeName.equals("null")
                ? Data.text(goodlist.get(0).getAsJsonObject(), "aidname") : storeName);
        order.addProperty("createtime", ShopServer.now());
        order.addProperty("remark", call.text("comments"));
        order.add("addressId", book.get("addressId"));
        order.add("address", address);
        order.add("goodlist", goodlist);
        table("orders").add(order);
        return ShopServer.str(ordernum);
    }

    private JsonElement orderTime(Call call) {
        JsonObject user = call.user();
        String ordernum = call.need("ordernum");
        long left = 0;
        if (Data.find(table("vipOrders"), "ordernum", ordernum) != null) {
            // A VIP application keeps no creation time: unpaid, it has the whole pay window.
            if (!"payed".equals(Data.text(vipOrder(user, ordernum), "status"))) left = PAY_WINDOW;
        } else {
            JsonObject o = order(user, ordernum);
            if ("z10".equals(Data.text(o, "status"))) {
                left = Math.max(0, PAY_WINDOW - ShopServer.secondsSince(Data.text(o, "createtime")));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("closeOrderTime", left);
        return out;
    }

    private JsonElement orderList(Call call) {
        JsonObject user = call.user();
        String status = call.text("status");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (owns(o, user) && (status == null || status.isEmpty() || status.equals(Data.text(o, "status")))) {
                mine.add(o);
            }
        }
        // Newest first (the time text sorts as the time does).
        mine.sort(Comparator.comparing((JsonObject o) -> Data.text(o, "createtime")).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject o : mine) all.add(orderView(o));
        return all;
    }

    private JsonElement orderDetails(Call call) {
        JsonArray out = new JsonArray();
        out.add(orderView(order(call.user(), call.need("ordernum"))));
        return out;
    }

    private JsonElement orderCount(Call call) {
        JsonObject user = call.user();
        JsonObject out = new JsonObject();
        for (String status : new String[]{"z10", "f30", "k30"}) {
            out.addProperty(status, Data.filter(table("orders"), o -> owns(o, user) && status.equals(Data.text(o, "status"))).size());
        }
        return out;
    }

    private JsonElement closeOrder(Call call) {
        JsonObject o = order(call.user(), call.need("ordernum"));
        if (!"z10".equals(Data.text(o, "status"))) throw new Failure(400, "只有待付款的订单可以取消");
        o.addProperty("status", "0");
        JsonObject out = new JsonObject();
        out.add("ordernum", o.get("ordernum"));
        out.add("status", o.get("status"));
        return out;
    }

    private JsonElement receiveOrder(Call call) {
        JsonObject o = order(call.user(), call.need("ordernum"));
        if (!"k30".equals(Data.text(o, "status"))) throw new Failure(400, "只有待收货的订单可以确认收货");
        o.addProperty("status", "p40");
        JsonObject out = new JsonObject();
        out.add("ordernum", o.get("ordernum"));
        out.add("status", o.get("status"));
        return out;
    }

    /** Traces by order id (its first shipped line's tracking number) or by tracking number. */
    private JsonElement logistics(Call call) {
        JsonObject user = call.user();
        String orderId = call.text("orderId");
        String wlorder = call.text("wlorder");
        if (orderId != null && !orderId.isEmpty()) {
            JsonObject o = Data.find(table("orders"), "id", orderId);
            if (o == null || !owns(o, user)) throw new Failure(404, "订单不存在: " + orderId);
            wlorder = null;
            for (JsonElement e : o.getAsJsonArray("goodlist")) {
                String w = Data.text(e.getAsJsonObject(), "wlorder");
                if (w != null && !w.isEmpty()) {
                    wlorder = w;
                    break;
                }
            }
        } else if (wlorder == null || wlorder.isEmpty()) {
            throw new Failure(400, "缺少参数 orderId 或 wlorder");
        }
        JsonElement traces = wlorder == null ? null : db.getAsJsonObject("logistics").get(wlorder);
        JsonObject out = new JsonObject();
        out.add("traces", traces == null ? new JsonArray() : traces.deepCopy());
        return out;
    }

    // ---- pay ---------------------------------------------------------------------------------

    private JsonObject unpaidOrder(Call call) {
        JsonObject o = order(call.user(), call.need("ordernum"));
        if (!"z10".equals(Data.text(o, "status"))) throw new Failure(400, "订单不是待付款状态");
        if (ShopServer.secondsSince(Data.text(o, "createtime")) >= PAY_WINDOW) throw new Failure(400, "订单已超时关闭");
        return o;
    }

    private JsonElement alipay(Call call) {
        JsonObject o = unpaidOrder(call);
        // This order string holds only out_trade_no, total_amount and subject, unsigned and
        // unencoded, unlike the string Alipay's app payment expects, which carries app_id, method,
        // biz_content and a sign; with PayTask answering 6001 here, it is never paid.
        return ShopServer.str("out_trade_no=" + Data.text(o, "ordernum")
                + "&total_amount=" + price(Data.number(o, "payprice"))
                + "&subject=" + Data.text(o, "storename"));
    }

    private JsonElement wxPay(Call call) {
        JsonObject o = unpaidOrder(call);
        JsonObject out = new JsonObject();
        // A fixed placeholder text, not an app id registered with WeChat Pay, so a real WeChat
        // client could not open a payment from these fields.
        out.addProperty("appid", "wx_app_id_placeholder");
        out.addProperty("partnerid", "1900000109");
        // Built locally instead of coming from WeChat Pay's unified order: "wx", then the order
        // number, then the pay price in cents, so a payprice of 108.00 ends the id with 10800.
        out.addProperty("prepayid", "wx" + Data.text(o, "ordernum") + Math.round(Data.number(o, "payprice") * 100));
        out.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The field set has no package entry, which WeChat's APP payment parameters carry as
        // Sign=WXPay.
        out.addProperty("sign", sign(out));
        return out;
    }

    /** SHA-256 over the prepay fields in key order (the stand-in's signature). */
    private static String sign(JsonObject fields) {
        // WeChat Pay signs the key-sorted fields with the merchant API key appended, using MD5 or
        // HMAC-SHA256; this digest is plain SHA-256 with no key and keeps a trailing '&', so it
        // only matches itself.
        StringBuilder text = new StringBuilder();
        fields.keySet().stream().sorted().forEach(k -> text.append(k).append('=').append(Data.text(fields, k)).append('&'));
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject vipOrder(JsonObject user, String ordernum) {
        JsonObject v = Data.find(table("vipOrders"), "ordernum", ordernum);
        if (v == null || !owns(v, user)) throw new Failure(404, "会员申请不存在: " + ordernum);
        return v;
    }

    private JsonElement vipPay(Call call) {
        JsonObject v = vipOrder(call.user(), call.need("ordernum"));
        if ("payed".equals(Data.text(v, "status"))) throw new Failure(400, "该会员申请已支付");
        // Same unsigned three-field form as the shop order's Alipay string, with the fixed subject
        // VIP and the application's price.
        return ShopServer.str("out_trade_no=" + Data.text(v, "ordernum")
                + "&total_amount=" + price(Data.number(v, "price")) + "&subject=VIP");
    }

    // ---- after-sales -------------------------------------------------------------------------

    private JsonElement afterSaleReasons(Call call) {
        call.user();
        String type = call.need("type");
        JsonElement reasons = db.getAsJsonObject("afterSaleReasons").get(type);
        if (reasons == null) throw new Failure(404, "未知的售后类型: " + type);
        return reasons.deepCopy();
    }

    private JsonElement afterSaleGoods(Call call) {
        JsonObject[] found = orderLine(call.user(), call.need("gid"));
        JsonObject line = lineView(found[0], found[1]);
        line.add("suoId", found[0].get("id"));
        JsonObject order = new JsonObject();
        order.add("id", found[1].get("id"));
        order.add("ordernum", found[1].get("ordernum"));
        order.add("status", found[1].get("status"));
        order.add("addressObj", found[1].get("address").deepCopy());
        JsonObject out = new JsonObject();
        out.add("dingdanGood", line);
        out.add("dingdan", order);
        return out;
    }

    private JsonElement afterSaleSku(Call call) {
        JsonObject[] found = orderLine(call.user(), call.need("suoId"));
        JsonObject g = goods(Data.text(found[0], "gid"));
        JsonArray attrs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("goodsAttributes")) {
            JsonObject a = new JsonObject();
            a.add("id", e.getAsJsonObject().get("id"));
            a.add("items", e.getAsJsonObject().get("items").deepCopy());
            a.addProperty("price", price(Data.number(e.getAsJsonObject(), "price")));
            attrs.add(a);
        }
        JsonObject out = new JsonObject();
        out.add("attrs", attrs);
        return out;
    }

    /** A new after-sale record for an order line; the line is marked and the order goes to b50. */
    private JsonElement afterSaleApply(Call call) {
        JsonObject user = call.user();
        String type = call.need("type");
        if (!AFTER_SALE_TYPES.contains(type)) throw new Failure(400, "未知的售后类型: " + type);
        String reason = call.need("reason");
        JsonObject[] found = orderLine(user, call.need("suoId"));
        JsonObject line = found[0];
        JsonObject order = found[1];
        if ("售后中".equals(Data.text(line, "state"))) throw new Failure(400, "该商品已在售后中，请勿重复申请");
        String orderId = call.text("orderId");
        if (orderId != null && !orderId.isEmpty() && !orderId.equals(Data.text(order, "id"))) {
            throw new Failure(404, "订单不存在: " + orderId);
        }
        String newSku = call.text("newgoodsnormsidattr");
        if (newSku != null && !newSku.isEmpty()) sku(goods(Data.text(line, "gid")), newSku);
        JsonObject record = new JsonObject();
        String id = server.newId("as");
        record.addProperty("id", id);
        record.add("userId", user.get("id"));
        record.add("orderId", order.get("id"));
        record.add("ordernum", order.get("ordernum"));
        record.add("lineId", line.get("id"));
        record.add("gid", line.get("gid"));
        record.add("gname", line.get("gname"));
        record.add("photoPath", line.get("photoPath"));
        record.add("gprice", line.get("gprice"));
        String num = call.text("num");
        record.addProperty("num", num == null || num.isEmpty() ? Data.text(line, "num") : num);
        record.addProperty("type", type);
        record.addProperty("reason", reason);
        record.addProperty("state", "处理中");
        record.addProperty("newgoodsnormsidattr", newSku == null ? "" : newSku);
        for (String k : new String[]{"consignee", "telephone", "province", "city", "district", "street", "detailedAddress"}) {
            record.addProperty(k, call.text(k));
        }
        record.addProperty("createtime", ShopServer.now());
        table("afterSales").add(record);
        line.addProperty("state", "售后中");
        order.addProperty("status", "b50");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        return out;
    }

    private JsonElement afterSaleList(Call call) {
        JsonObject user = call.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : table("afterSales")) {
            if (owns(e.getAsJsonObject(), user)) mine.add(0, e.getAsJsonObject());
        }
        mine.sort(Comparator.comparing((JsonObject r) -> Data.text(r, "createtime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : mine) {
            JsonObject v = r.deepCopy();
            v.remove("userId");
            v.addProperty("gprice", price(Data.number(r, "gprice")));
            out.add(v);
        }
        return out;
    }

    // ---- vip ---------------------------------------------------------------------------------

    private JsonElement online(Call call) {
        return table("onlineTerms").deepCopy();
    }

    private JsonElement isAddVip(Call call) {
        JsonObject user = call.user();
        String ordernum = Data.text(user, "vipOrdernum");
        if (ordernum == null || ordernum.isEmpty()) return JsonNull.INSTANCE;
        JsonObject out = new JsonObject();
        out.addProperty("ordernum", ordernum);
        return out;
    }

    private JsonElement vipReview(Call call) {
        JsonObject v = vipOrder(call.user(), call.need("ordernum"));
        JsonObject out = new JsonObject();
        for (String k : new String[]{"status", "organid", "ordernum", "reviewstatus"}) out.add(k, v.get(k));
        out.addProperty("price", price(Data.number(v, "price")));
        return out;
    }
}
