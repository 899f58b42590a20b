// Stand-in for the lifecycle library's ViewModelProviders: one view model of each class per fragment,
// kept while the fragment lives.
package android.arch.lifecycle;

import android.support.v4.a.j;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProviders {
    /**
     * Keeps each store until its fragment object is collected and never clears it; the lifecycle
     * library clears a fragment's view models when the fragment is finally destroyed.
     */
    private static final Map<j, Map<Class<?>, q>> stores = new WeakHashMap<>();

    public static ViewModelProvider of(j fragment) {
        Map<Class<?>, q> store = stores.get(fragment);
        if (store == null) {
            store = new HashMap<>();
            stores.put(fragment, store);
        }
        return new ViewModelProvider(store);
    }

    public static class ViewModelProvider {
        private final Map<Class<?>, q> store;

        ViewModelProvider(Map<Class<?>, q> store) {
            this.store = store;
        }

        @SuppressWarnings("unchecked")
        public <T extends q> T get(Class<T> modelClass) {
            q model = store.get(modelClass);
            if (model == null) {
                try {
                    model = modelClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Cannot create " + modelClass, e);
                }
                store.put(modelClass, model);
            }
            return (T) model;
        }
    }
}
