/*
 * Supplies the data binding mapper for this module; it declares no layouts of its own and hands
 * lookups to the base adapters mapper, which it lists as its only dependency.
 */
package com.ralvalia.krishnaphotosuit;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinderMapperBase;

public class DataBinderMapperImpl extends DataBinderMapperBase {
  // Empty layout id lookup table
  static {
    new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapperBase> collectDependencies() {
    // The list holds one element, the library's base adapters mapper.
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
