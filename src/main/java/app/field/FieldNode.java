/*
 * Root type of the field tree, exposing its Schema and DataType to walkers such as FieldFlattener.
 */
package app.field;

import app.schema.Schema;
import app.types.DataType;

public interface FieldNode {

    Schema getSchema();

    DataType getDataType();

}
