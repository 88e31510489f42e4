/*
 * Process-wide record of which map layer types are selected. getSharedInstance lazily makes the
 * one instance and does not use its context. The set starts with every LAYER_TYPE constant and
 * nothing here changes it, so isLayerTypeSelected answers true for every type.
 */
package crc.oneapp.collections;

import android.content.Context;

import crc.oneapp.models.mapLayer.MapLayerModel;

import java.util.EnumSet;
import java.util.Set;

/*
MapLayerCollection holds which of the map's layers are shown; every layer is shown at first
 */
public class MapLayerCollection {

    public interface MapLayerCollectionListener {
        void onMapLayerCollectionModelChange(MapLayerCollection collection, MapLayerModel mapLayerModel);
    }

    private static MapLayerCollection mSharedInstance;
    /**
     * EnumSet.allOf fills the set from the enum, so a constant added to LAYER_TYPE is selected
     * from the start.
     */
    private final Set<MapLayerModel.LAYER_TYPE> mSelectedLayerTypes = EnumSet.allOf(MapLayerModel.LAYER_TYPE.class);

    public static synchronized MapLayerCollection getSharedInstance(Context context) {
        if (mSharedInstance == null) {
            mSharedInstance = new MapLayerCollection();
        }
        return mSharedInstance;
    }

    public boolean isLayerTypeSelected(MapLayerModel.LAYER_TYPE layerType) {
        return mSelectedLayerTypes.contains(layerType);
    }
}
