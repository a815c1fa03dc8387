/*
 * Wraps one ShoppingDetails list, null until set; ShoppingDetails comes from this package, since
 * no import names it.
 */
package com.zenrilin.mall.pojosql;

import java.util.ArrayList;

public class MorenKucun {

    private ArrayList<ShoppingDetails> shoppingDetails;

    public ArrayList<ShoppingDetails> getShoppingDetails() {
        return shoppingDetails;
    }

    public void setShoppingDetails(ArrayList<ShoppingDetails> shoppingDetails) {
        this.shoppingDetails = shoppingDetails;
    }
}
