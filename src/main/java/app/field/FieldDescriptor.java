/*
 * Pairs a Field with a Schema and a DataType.
 */
package app.field;

import app.schema.Schema;
import app.types.DataType;

public interface FieldDescriptor {

    Schema getSchema();

    DataType getDataType();

    Field getField();

}
