/*
 * Data binding mapper for this module, with no layouts of its own registered: both lookup tables
 * are empty and the BR table holds only "_all". Both getDataBinder overloads therefore end in
 * null. Real bindings come from the base adapters mapper returned by collectDependencies.
 */
package com.privetec.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created with capacity 0 and never filled, so every get falls back to the default 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(final int localId) {
        // Only id 0 resolves, to "_all". Any other id yields null from SparseArray.get.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent,
                                         final View view, final int layoutId) {
        // SparseIntArray.get returns 0 for absent keys, so with the empty table this tag check is
        // skipped for every layoutId.
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(final String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so any non-null tag also ends up as 0.
        final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent,
                                         final View[] views, final int layoutId) {
        // Null or empty input returns early so views[0] is never read out of range.
        if (views == null || views.length == 0) {
            return null;
        }
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
