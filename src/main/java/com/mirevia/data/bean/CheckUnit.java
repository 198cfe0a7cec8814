/*
 * Builds once, in the private constructor, a map from every currency code java.util.Currency knows
 * to its display name in the default locale, and shares it through a lazily created singleton.
 */
package com.mirevia.data.bean;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * #unit 合法值：java.util.Currency 已知的全部货币代码（值为货币名称）
 */
public class CheckUnit {
    private final Map<String, String> unit = new HashMap<>();

    private static volatile CheckUnit mInstance;

    /* * 获取单例  * @return 单例 */
    public static synchronized CheckUnit getInstance() {
        if (mInstance == null) {
            synchronized (CheckUnit.class) {
                if (mInstance == null) {
                    mInstance = new CheckUnit();
                }
            }
        }
        return mInstance;
    }

    private CheckUnit() {
        for (Currency currency : Currency.getAvailableCurrencies()) {
            // For example, "USD" maps to "US Dollar" under an English default locale; names follow
            // the locale but the codes do not.
            unit.put(currency.getCurrencyCode(), currency.getDisplayName());
        }
    }

    /**
     * The field itself is returned, so a caller that edits the map changes it for every other
     * caller.
     */
    public Map<String, String> getUnit() {
        return unit;
    }
}
