/*
 * Builds a list of three hard-coded ShopOrder entries for the same shop and dish, with counts 2, 1
 * and 3 in that order.
 */
package com.garsavik.hui.api;

import com.garsavik.hui.models.ShopOrder;

import java.util.ArrayList;
import java.util.List;

public class SampleOrderData {

    public static List<ShopOrder> getSampleOrders() {
        List<ShopOrder> orders = new ArrayList<ShopOrder>();

        ShopOrder od1 = new ShopOrder();
        od1.setShopName("川味菜馆");
        od1.setGoodsName("酸辣土豆丝");
        od1.setCount(2);
        orders.add(od1);

        ShopOrder od2 = new ShopOrder();
        od2.setShopName("川味菜馆");
        od2.setGoodsName("酸辣土豆丝");
        od2.setCount(1);
        orders.add(od2);

        ShopOrder od3 = new ShopOrder();
        od3.setShopName("川味菜馆");
        od3.setGoodsName("酸辣土豆丝");
        od3.setCount(3);
        orders.add(od3);

        // A new ArrayList is built on every call, so a caller may modify it without affecting
        // later calls.
        return orders;
    }

}
