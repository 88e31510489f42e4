package crc.oneapp.models.mapLayer;

/*
MapLayerModel is one layer the map can show
 */
public class MapLayerModel {

    public enum LAYER_TYPE {
        EVENT
    }
}
