/*
 * Holds two integer balances, coin and money; both default to 0.
 */
package com.he.joint.bean.response;

public class CoinInitBean {
    public int coin;
    public int money;
}
