/*
 * Flattens a tree of FieldNode objects into a read-only list of Fields in depth-first order.
 * flatten creates a Kotlin list builder, fills it through the recursive collectFieldsInto, and
 * seals it with build.
 */
package app.field;

import java.util.Iterator;
import java.util.List;

public abstract class FieldFlattener {

    public static final List flatten(FieldNode node) {
        return collectFields(node);
    }

    private static final List collectFields(FieldNode node) {
        List fields = kotlin.collections.CollectionsKt.createListBuilder();
        collectFieldsInto(fields, node);
        return kotlin.collections.CollectionsKt.build(fields);
    }

    private static final void collectFieldsInto(List fields, FieldNode node) {
        // Single nodes add their field, and groups, wrappers, delegates and branches recurse into
        // their children. Empty nodes and any node type not listed here add nothing.
        if (node instanceof SingleFieldNode) {
            fields.add(((SingleFieldNode) node).getField());
        } else if (node instanceof FieldGroupNode) {
            Iterator iterator = ((FieldGroupNode) node).getElements().iterator();

            while (iterator.hasNext()) {
                // Each element is cast to FieldElement, so a group that holds anything else throws
                // ClassCastException.
                collectFieldsInto(fields, (FieldElement) iterator.next());
            }
        } else if (node instanceof EmptyFieldNode) {
            // contributes no fields
        } else if (node instanceof WrappedFieldNode) {
            collectFieldsInto(fields, ((WrappedFieldNode) node).getWrapped());
        } else if (node instanceof BranchFieldNode) {
            BranchFieldNode branchNode = (BranchFieldNode) node;
            // Base fields come before branch fields: a base with field a and branches with fields
            // b and c yields [a, b, c].
            collectFieldsInto(fields, branchNode.getBase());
            Iterator iterator = branchNode.getBranches().iterator();

            while (iterator.hasNext()) {
                collectFieldsInto(fields, (FieldNode) iterator.next());
            }
        } else if (node instanceof DelegateFieldNode) {
            collectFieldsInto(fields, ((DelegateFieldNode) node).getDelegate());
        }
    }

}
