/*
 * Serializable bean that carries six collection-shaped values (lists and maps of strings, longs or
 * objects) between components; each setter stores the passed reference and each getter returns it
 * unchanged. No field has a default, so each reads null until its setter runs.
 */
package tools.lin.com.toolaggregate.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SeriaMap implements Serializable {

    private List<String> ListString;
    private Map<String, Long> mapLong;
    /**
     * Java serialization of this bean succeeds only if every value in these Object-typed maps is
     * itself serializable; the same holds for mapobj.
     */
    private List<Map<String, Object>> ListMapobj;
    public List<String> getListString() {
        return ListString;
    }

    public void setListString(List<String> listString) {
        ListString = listString;
    }

    public Map<String, Long> getMapLong() {
        return mapLong;
    }

    public void setMapLong(Map<String, Long> mapLong) {
        this.mapLong = mapLong;
    }

    public List<Map<String, Object>> getListMapobj() {
        return ListMapobj;
    }

    public void setListMapobj(List<Map<String, Object>> listMapobj) {
        ListMapobj = listMapobj;
    }

    private Map<String,String> map ;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
    private Map<String,Object> mapobj ;

    /**
     * The accessor pair is named MapObj while the field is mapobj, so bean tools map it by the
     * accessor name.
     */
    public Map<String, Object> getMapObj() {
        return mapobj;
    }

    public void setMapObj(Map<String, Object> mapobj) {
        this.mapobj = mapobj;
    }

    public List<Map<String, String>> getListMap() {
        return ListMap;
    }

    public void setListMap(List<Map<String, String>> listMap) {
        ListMap = listMap;
    }

    private List<Map<String, String>> ListMap;
}
