/* Stand-in for the AMap 3D map SDK's Polyline: a line the map keeps (never drawn here). */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** Called by remove(), so the map that holds the line lets go of it. */
    public interface Owner {
        void removePolyline(Polyline polyline);
    }

    private static int nextId = 1;

    private final String id;
    private final Owner owner;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean visible;
    private boolean dottedLine;
    private boolean removed;

    public Polyline(Owner owner, PolylineOptions options) {
        this.id = "Polyline" + (nextId++);
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.visible = options.isVisible();
        this.dottedLine = options.isDottedLine();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.removePolyline(this);
            }
        }
    }
}
