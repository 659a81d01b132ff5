package com.dranovik.app.Interfaces;

import com.dranovik.app.Models.Object;

import java.util.ArrayList;

public interface Listener_Objects_Controller {
    /**
     * The list holds com.dranovik.app.Models.Object items, as imported above.
     */
    void InsertObject(ArrayList<Object> collectionobjects);

    void NoObjects();

    void Error(String message);
}
