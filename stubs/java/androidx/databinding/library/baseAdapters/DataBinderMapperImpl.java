// Stand-in for AndroidX data binding's base-adapters mapper (not served by Maven Central): a mapper
// with no layouts and no children of its own.
package androidx.databinding.library.baseAdapters;

import unnamed.DataBinderMapperBase;

public class DataBinderMapperImpl extends DataBinderMapperBase {
}
