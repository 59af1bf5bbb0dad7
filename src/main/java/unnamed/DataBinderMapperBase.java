/*
 * Base mapper type; by default it reports no dependencies.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapperBase {

    public List<DataBinderMapperBase> collectDependencies() {
        return Collections.emptyList();
    }

}
