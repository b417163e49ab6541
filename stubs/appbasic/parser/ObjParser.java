package appbasic.parser;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import appbasic.core.Object3d;

/**
 * Stand-in for the 3D engine's OBJ parser (stubs/): reads the vertices ("v x y z" lines) of a raw
 * resource named "package:raw/name".
 */
public class ObjParser {
    private final Resources resources;
    private final String resourceId;
    private final List<Float> vertices = new ArrayList<Float>();

    public ObjParser(Resources resources, String resourceId) {
        this.resources = resources;
        this.resourceId = resourceId;
    }

    public void parse() {
        int id = resources.getIdentifier(resourceId, null, null);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(resources.openRawResource(id)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts[0].equals("v")) {
                    for (int i = 1; i <= 3; i++) {
                        vertices.add(Float.parseFloat(parts[i]));
                    }
                }
            }
        } catch (IOException e) {
            throw new Resources.NotFoundException(resourceId);
        }
    }

    public Object3d getParsedObject(String name) {
        float[] values = new float[vertices.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = vertices.get(i);
        }
        return new Object3d(values);
    }
}
