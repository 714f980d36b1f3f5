/*
 * Writes Sceneform nodes to JSON, one object per node holding the node's world-position x, y and
 * z; reading throws UnsupportedOperationException. A private Moshi instance registers this adapter
 * for Node, and the list adapter built from it is what get returns.
 */
package com.lanmezo.extras.ar;

import androidx.annotation.Keep;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

@Keep
public class NodeJsonAdapter extends JsonAdapter<Node> {
    
    private static final Moshi MOSHI;
    static {
        Moshi.Builder builder = new Moshi.Builder();
        // The adapter registers an instance of itself while the class initialises, so Node
        // elements in lists use toJson below.
        builder.add(Node.class, new NodeJsonAdapter());
        MOSHI = builder.build();
    }
    
    /**
     * Must be declared after MOSHI, because static initialisers run in order and would otherwise
     * see a null Moshi.
     */
    private static final JsonAdapter<List<? extends Node>> JSON_ADAPTER =
            MOSHI.adapter(Types.newParameterizedType(List.class, Node.class));
    
    public static JsonAdapter<List<? extends Node>> get() {
        return JSON_ADAPTER;
    }
    
    @Override
    public Node fromJson(JsonReader reader) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public void toJson(JsonWriter out, Node value) throws IOException {
        if (value == null) {
            // A null list element is written as JSON null.
            out.nullValue();
        } else {
            // World position, not local position, so a node under a parent is written where it
            // appears in the scene. Example: a node at world (1, 0, -2) becomes an object with x
            // 1.0, y 0.0 and z -2.0.
            Vector3 position = value.getWorldPosition();
            out.beginObject();
            out.name("x");
            out.value(position.x);
            out.name("y");
            out.value(position.y);
            out.name("z");
            out.value(position.z);
            out.endObject();
        }
    }
}
