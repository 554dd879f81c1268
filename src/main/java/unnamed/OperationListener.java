/*
 * Single callback carrying the OperationType value for the chosen action.
 */
package unnamed;

import com.mm.michat.call.entity.OperationType;

/**
 * The call screens' buttons report the operation the user chose.
 */
public interface OperationListener {
    void onOperation(OperationType type);
}
