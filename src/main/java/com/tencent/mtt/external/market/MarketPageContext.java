/*
 * Empty holder passed to the list as its page context; it carries no state.
 */
package com.tencent.mtt.external.market;

public class MarketPageContext {
}
