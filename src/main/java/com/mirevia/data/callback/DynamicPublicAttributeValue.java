/*
 * The JSON-text counterpart of DynamicPublicAttribute, returning all properties as one string.
 */
package com.mirevia.data.callback;

/**
 * 动态公共属性（JSON字符串形式），每条Track事件上报时回调
 */
public interface DynamicPublicAttributeValue {
    String getDynamicProperties();
}
