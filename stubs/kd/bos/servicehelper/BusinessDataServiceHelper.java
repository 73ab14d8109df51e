// Stand-in for the host platform's data service, kept in memory by entity name.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, List<DynamicObject>> ENTITIES = new HashMap<>();
    private static long lastId;

    /** Makes an object with the next id and keeps it at once: there is no separate save. */
    public static DynamicObject newDynamicObject(String entityName) {
        DynamicObject object = new DynamicObject();
        object.set("id", ++lastId);
        ENTITIES.computeIfAbsent(entityName, name -> new ArrayList<>()).add(object);
        return object;
    }

    /** The first kept object that all filters match; selectProperties is not applied. */
    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        return ENTITIES.getOrDefault(entityName, new ArrayList<>()).stream()
                .filter(object -> Stream.of(filters).allMatch(filter -> filter.matches(object)))
                .findFirst().orElse(null);
    }
}
