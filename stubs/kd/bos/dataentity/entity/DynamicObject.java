// Stand-in for the host platform: an entity's data as a bag of properties.
package kd.bos.dataentity.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject implements JSONAware {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** "a.b" reads property b of the object held in a. */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        DynamicObject owner = getDynamicObject(name.substring(0, dot));
        return null == owner ? null : owner.get(name.substring(dot + 1));
    }

    public String getString(String name) {
        Object value = get(name);
        return null == value ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return null == value ? BigDecimal.ZERO : (BigDecimal) value;
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    @Override
    public String toJSONString() {
        return JSON.toJSONString(values);
    }
}
