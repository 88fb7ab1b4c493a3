package com.raldevia.library.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This is an example of a utility class that allows for the at least partial
 * statelessness of java objects as base objects merely carry the data
 * inasmuch as is necessary and any meaningful operations that use that data
 * are in functional classes (i.e., this one)
 * 
 *
 */
public final class MapUtil {
	
	private MapUtil() {
		throw new IllegalStateException("This is a class with static methods and should not be instantiated");
	}
	
	/**
	 * Allows a Map to be built incrementally
	 * MapBuilder.build returns a Map of Objects
	 * 
	 *
	 */
	public static class MapBuilder {
		
		private Map<String, Object> map;
		
		public MapBuilder() {
			map = new LinkedHashMap<String, Object>();
		}
		
		public MapBuilder put(String key, Object value) {
			map.put(key, value);
			return this;
		}
		
		public MapBuilder putAll(Map<String, Object> map) {
			this.map.putAll(map);
			return this;
		}
		
		/**
		 * Returns the builder's own map, not a copy, so later puts on this builder change it;
		 * insertion order is kept.
		 */
		public Map<String, Object> build() {
			return map;
		}
	}
	
	/**
	 * Allows a Map to be built incrementally
	 * GenericMapBuilder.build returns a Map of Objects<T, V>
	 * 
	 *
	 */
	public static class GenericMapBuilder<T, V> {
		
		private Map<T, V> map;
		
		public GenericMapBuilder() {
			map = new LinkedHashMap<T, V>();
		}
		
		public GenericMapBuilder<T, V> put(T key, V value) {
			map.put(key, value);
			return this;
		}
		
		public GenericMapBuilder<T, V> putAll(Map<T, V> map) {
			this.map.putAll(map);
			return this;
		}
		
		/**
		 * Like MapBuilder.build, this returns the live map.
		 */
		public Map<T, V> build() {
			return map;
		}
	}


	/**
	 * This method merges two maps together. The keys are concatenated regardless, except in the case of Numbers where the values will be added together.
	 */
	public static void combineAsSum(final Map collector, final Map element) {

            // Merges element into collector in place; a null element leaves collector unchanged.
            combineMap(collector, element);
	}
	
        /**
         * Sums values2 into values1 element-wise and returns values1, changed in place. A null
         * values1 starts as a list of nulls; a null values2 or lists of different sizes return
         * values1 untouched. Example: [1, 2] with [3, null] gives [4.0, 2].
         */
        public static List combineList(List values1, final List values2) {

            if (values2 == null) {
            	return values1;
            }

            if (values1 == null) {
            	values1 = new ArrayList();
                    for (int i = 0; i < values2.size(); i++) {
                    values1.add(null);
                    }
            }

            if (values1.size() != values2.size()) {
            	return values1;
            }
    	
        	for (int i = 0; i < values1.size(); i++) {
        		if (values1.get(i) instanceof Number && values2.get(i) instanceof Number) {
        			values1.set(i, sumOf((Number)values1.get(i), (Number)values2.get(i)));
        		} else if (values1.get(i) instanceof List && values2.get(i) instanceof List) {
        			values1.set(i, combineList((List)values1.get(i), (List)values2.get(i)));
        		} else if (values1.get(i) instanceof Map && values2.get(i) instanceof Map) {
                    values1.set(i, combineMap((Map)values1.get(i), (Map)values2.get(i)));
                } 
                else if (values2.get(i) instanceof Map) {
                	// Only values2 holds a map, list or number here, so it is merged against null
                	// to take its value.
                	values1.set(i, combineMap(null, (Map)values2.get(i))); 
                }
                else if (values2.get(i) instanceof List) {
                	values1.set(i, combineList(null, (List)values2.get(i)));
                }
                else if (values2.get(i) instanceof Number) {
                	values1.set(i, sumOf(null, (Number)values2.get(i)));
                }
        	}
        	return values1;
    }
    
    /**
     * Only String keys are merged: numbers are summed, non-empty lists combined element-wise, maps
     * merged recursively, and other values under String keys are dropped. Non-String keys are
     * copied only when absent. map1 is changed and returned.
     */
    private static Map combineMap(Map map1, final Map map2) {

            if (map2 == null) {
            	return map1;
            }

            if (map1 == null) {
            	map1 = new LinkedHashMap();
            }

            for (Object entry_ : map2.entrySet()) {
                  Map.Entry entry = (Map.Entry)entry_;

                  if (entry.getKey() instanceof String) {
                          // if number, sum
                          if (entry.getValue() instanceof Number) {
                                  // If map1 holds a non-Number under this key, the cast throws
                                  // ClassCastException.
                                  Number value1 = (Number)map1.get(entry.getKey());
                                  Number value2 = (Number)entry.getValue();

                                          map1.put(entry.getKey(), sumOf(value1, value2));
                                          continue;
                          }
                          // if non-empty list, combine element-wise; lists of different sizes keep the left one
                          else if (entry.getValue() instanceof List) {
                                  List values2 = (List)entry.getValue();
                                  if (values2.size()  > 0) {

                                      List values1 = null;
                                      Object values1Object = map1.get(entry.getKey());
                                      // An existing non-List value under the key is left as is.
                                      if (values1Object == null || ((values1Object instanceof List) && ((values1 = (List)values1Object).size() >= 0))) {
                                              map1.put(entry.getKey(), combineList(values1, values2));
                                              continue;
                                      }
                                  }
                          }
                          // if map, recursively sum
                          else if (entry.getValue() instanceof Map) {
                                  Map values2 = (Map)entry.getValue();
                                  Map values1 = null;
                                  Object values1Object = map1.get(entry.getKey());
                                  // An existing non-Map value under the key is left as is.
                                  if (values1Object == null || ((values1Object instanceof Map) && ((values1 = (Map)values1Object) != null))) {
                                          map1.put(entry.getKey(), combineMap(values1, values2));
                                          continue;
                                  }
                          }
                  } else {
                      // Copy over the K, V in map2 into map1 if it does not exist (to not mess up an actual sum in cell 1)
                      if (!map1.containsKey(entry.getKey())) {
                              map1.put(entry.getKey(), entry.getValue());
                              continue;
                      }
                  }
          }

          return map1;
    }

    private static <K extends Number, V extends Number> Number sumOf(final K value1, final V value2) {

            // Null counts as absent: one null returns the other unchanged in type; two non-nulls
            // sum as a Double, so 2 and 3L give 5.0.
            if (value1 == null && value2 == null) {
                    return null;
            } else if (value1 != null && value2 != null) {
                    return value1.doubleValue() + value2.doubleValue();
            } else {
                    return (value1 != null) ? value1 : value2;
            }
    }

}
