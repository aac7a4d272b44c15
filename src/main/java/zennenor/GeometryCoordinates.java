/*
 * Flattens MapLibre GeoJSON geometries into one list of Point positions, keeping source order and
 * duplicates. Each public method creates a new ArrayList and passes it to a private add helper,
 * which appends to that list and returns the same list. The polygon variants can drop the last
 * position of every ring.
 */
package zennenor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPoint;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

public abstract class GeometryCoordinates {
    private static List addLineStringCoordinates(List coordinates, LineString lineString) {
        coordinates.addAll((Collection)lineString.coordinates());
        return coordinates;
    }

    private static List addMultiLineStringCoordinates(List coordinates, MultiLineString multiLineString) {
        // Every line's positions are added one after another, so the boundaries between lines are
        // lost in the result.
        for (int j = 0; j < multiLineString.coordinates().size(); ++j) {
           coordinates.addAll((Collection)multiLineString.coordinates().get(j));
        }
        return coordinates;
    }

    private static List addMultiPointCoordinates(List coordinates, MultiPoint multiPoint) {
        coordinates.addAll((Collection)multiPoint.coordinates());
        return coordinates;
    }

    /**
     * Walks polygons, then their rings (outer rings and holes alike), then positions. When
     * excludeClosingPoint is true, each ring's loop stops one position early: a closed square ring
     * of 5 positions adds 4. An empty ring then gives a limit of -1, and the loop simply does not
     * run.
     */
    private static List addMultiPolygonCoordinates(List coordinates, MultiPolygon multiPolygon, boolean excludeClosingPoint) {
        for (int i = 0; i < multiPolygon.coordinates().size(); ++i) {
            for (int j = 0; j < ((List)multiPolygon.coordinates().get(i)).size(); ++j) {
                for (int k = 0; k < ((List)((List)multiPolygon.coordinates().get(i)).get(j)).size() - (excludeClosingPoint ? 1 : 0); ++k) {
                   coordinates.add(((List)((List)multiPolygon.coordinates().get(i)).get(j)).get(k));
                }
            }
        }
        return coordinates;
    }

    /**
     * Adds the point unchanged, so the public wrapper returns a list with one element.
     */
    private static List addPoint(List coordinates, Point point) {
        coordinates.add(point);
        return coordinates;
    }

    /**
     * The same ring walk as the multipolygon case, for a single polygon; every ring is added,
     * including interior ones.
     */
    private static List addPolygonCoordinates(List coordinates, Polygon polygon, boolean excludeClosingPoint) {
        for (int i = 0; i < polygon.coordinates().size(); ++i) {
            for (int j = 0; j < ((List)polygon.coordinates().get(i)).size() - (excludeClosingPoint ? 1 : 0); ++j) {
                coordinates.add(((List)polygon.coordinates().get(i)).get(j));
            }
        }
        return coordinates;
    }

    public static List lineStringCoordinates(LineString lineString) {
        return GeometryCoordinates.addLineStringCoordinates(new ArrayList(), lineString);
    }

    public static List multiLineStringCoordinates(MultiLineString multiLineString) {
        return GeometryCoordinates.addMultiLineStringCoordinates(new ArrayList(), multiLineString);
    }

    public static List multiPointCoordinates(MultiPoint multiPoint) {
        return GeometryCoordinates.addMultiPointCoordinates(new ArrayList(), multiPoint);
    }

    /**
     * removeClosePoint is passed through unchanged as excludeClosingPoint.
     */
    public static List multiPolygonCoordinates(MultiPolygon multiPolygon, boolean removeClosePoint) {
        return GeometryCoordinates.addMultiPolygonCoordinates(new ArrayList(), multiPolygon, removeClosePoint);
    }

    public static List pointCoordinates(Point point) {
        return GeometryCoordinates.addPoint(new ArrayList(), point);
    }

    public static List polygonCoordinates(Polygon polygon, boolean removeClosePoint) {
        return GeometryCoordinates.addPolygonCoordinates(new ArrayList(), polygon, removeClosePoint);
    }
}
