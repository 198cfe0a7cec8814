/*
 * Supplies dynamic properties as a map; DynamicPublicAttributeValue supplies them as JSON text.
 */
package com.mirevia.data.callback;

import java.util.Map;

/**
 * 动态公共属性（Map形式），每条Track事件上报时回调
 */
public interface DynamicPublicAttribute {
    Map<String, Object> getDynamicProperties();
}
