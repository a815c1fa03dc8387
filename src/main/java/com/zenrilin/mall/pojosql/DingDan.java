/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.zenrilin.mall.pojosql;

public class DingDan {

}
