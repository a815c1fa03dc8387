/*
 * Reply of placing an order: money is the amount to pay, and order lists each created order with
 * its id and order number.
 */
package com.zenrilin.mall.pojosql;

import java.util.List;

/**
 * 提交订单 (NewServlet.servlet?api=buyOrder): the amount to pay and the created order(s).
 */
public class DingdanJS {
    private double money;
    private List<Order> order;

    public double getMoney() {
        return money;
    }

    public List<Order> getOrder() {
        return order;
    }

    public static class Order {
        private int orderId;
        private String orderNumber;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }
    }
}
