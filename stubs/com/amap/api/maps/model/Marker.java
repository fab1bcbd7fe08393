/* Stand-in for the AMap 3D map SDK's Marker: a marker the map keeps (never drawn here). */
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class Marker {
    /** Called by remove(), so the map that holds the marker lets go of it. */
    public interface Owner {
        void removeMarker(Marker marker);
    }

    private static int nextId = 1;

    private final String id;
    private final Owner owner;
    private LatLng position;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    private boolean draggable;
    private boolean visible;
    private String title;
    private String snippet;
    private Object object;
    private boolean removed;

    /**
     * The options' anchor is not carried over, so this marker keeps no anchor, whereas the SDK's
     * marker sets its icon on the position at that anchor.
     */
    public Marker(Owner owner, MarkerOptions options) {
        this.id = "Marker" + (nextId++);
        this.owner = owner;
        this.position = options.getPosition();
        if (options.getIcon() == null) {
            icons.add(BitmapDescriptorFactory.defaultMarker());
        } else {
            icons.addAll(options.getIcons());
        }
        this.draggable = options.isDraggable();
        this.visible = options.isVisible();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** The marker's images (one for a still marker). */
    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.removeMarker(this);
            }
        }
    }
}
