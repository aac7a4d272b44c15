/*
 * Computes axis-aligned bounding boxes for MapLibre GeoJSON geometries as four-element arrays:
 * minimum longitude, minimum latitude, maximum longitude, maximum latitude. Each per-type method
 * gets a flat list of Points from GeometryCoordinates and folds it through bounds. geometryBounds
 * picks the method by runtime type, and for a GeometryCollection it recurses into each member and
 * merges the boxes.
 */
package zennenor;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.GeometryCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPoint;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

public abstract class GeometryBounds {
    /**
     * The array starts from inverted infinities so the first point sets all four slots, which
     * means an empty list returns [+Infinity, +Infinity, -Infinity, -Infinity]. Every element must
     * be a Point, or the cast throws ClassCastException.
     */
    private static double[] bounds(List coordinates) {
        double[] result = new double[4];
        result[0] = Double.POSITIVE_INFINITY;
        result[1] = Double.POSITIVE_INFINITY;
        result[2] = Double.NEGATIVE_INFINITY;
        result[3] = Double.NEGATIVE_INFINITY;
        for (Object element : coordinates) {
            Point point = (Point) element;
            if (result[0] > point.longitude()) result[0] = point.longitude();
            if (result[1] > point.latitude()) result[1] = point.latitude();
            if (result[2] < point.longitude()) result[2] = point.longitude();
            if (result[3] < point.latitude()) result[3] = point.latitude();
        }
        return result;
    }

    /**
     * A null geometry matches none of the instanceof tests and then throws NullPointerException at
     * getClass; any other subtype not listed here throws RuntimeException.
     */
    public static double[] geometryBounds(Geometry geometry) {
        if (geometry instanceof Point) {
            return pointBounds((Point) geometry);
        }
        if (geometry instanceof MultiPoint) {
            return multiPointBounds((MultiPoint) geometry);
        }
        if (geometry instanceof LineString) {
            return lineStringBounds((LineString) geometry);
        }
        if (geometry instanceof MultiLineString) {
            return multiLineStringBounds((MultiLineString) geometry);
        }
        if (geometry instanceof Polygon) {
            return polygonBounds((Polygon) geometry);
        }
        if (geometry instanceof MultiPolygon) {
            return multiPolygonBounds((MultiPolygon) geometry);
        }
        if (!(geometry instanceof GeometryCollection)) {
            throw new RuntimeException("Unknown geometry class: " + String.valueOf(geometry.getClass()));
        }
        // For a collection, each member's box is turned into its four corner points and the bounds
        // are taken over all the corners. Example: a Point at (10, 60) gives [10, 60, 10, 60] and
        // a LineString from (12, 55) to (14, 58) gives [12, 55, 14, 58], so the eight corners
        // reduce to [10, 55, 14, 60].
        List bboxCoordinates = new ArrayList();
        for (Object geometryCollectionItem : ((GeometryCollection)geometry).geometries()) {
            double[] bbox = GeometryBounds.geometryBounds((Geometry)geometryCollectionItem);
            bboxCoordinates.add(Point.fromLngLat(bbox[0], bbox[1]));
            bboxCoordinates.add(Point.fromLngLat(bbox[2], bbox[1]));
            bboxCoordinates.add(Point.fromLngLat(bbox[2], bbox[3]));
            bboxCoordinates.add(Point.fromLngLat(bbox[0], bbox[3]));
        }
        return GeometryBounds.multiPointBounds(MultiPoint.fromLngLats(bboxCoordinates));
    }

    public static double[] lineStringBounds(LineString lineString) {
        return GeometryBounds.bounds(GeometryCoordinates.lineStringCoordinates(lineString));
    }

    public static double[] multiLineStringBounds(MultiLineString multiLineString) {
        return GeometryBounds.bounds(GeometryCoordinates.multiLineStringCoordinates(multiLineString));
    }

    public static double[] multiPointBounds(MultiPoint multiPoint) {
        return GeometryBounds.bounds(GeometryCoordinates.multiPointCoordinates(multiPoint));
    }

    public static double[] multiPolygonBounds(MultiPolygon multiPolygon) {
        // Passing false keeps each ring's closing position. GeoJSON rings repeat their first
        // position as the last, so keeping it cannot make the box any wider.
        return GeometryBounds.bounds(GeometryCoordinates.multiPolygonCoordinates(multiPolygon, false));
    }

    public static double[] pointBounds(Point point) {
        return GeometryBounds.bounds(GeometryCoordinates.pointCoordinates(point));
    }

    public static double[] polygonBounds(Polygon polygon) {
        // As with multipolygons, the closing position is kept, and because it repeats the first
        // position it does not change the bounds.
        return GeometryBounds.bounds(GeometryCoordinates.polygonCoordinates(polygon, false));
    }
}
