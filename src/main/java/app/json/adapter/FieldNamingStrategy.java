package app.json.adapter;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {

    /**
     * @param f the field object that is under test
     * @return the translated name of the field
     */
    public String translateName(Field f);
}
