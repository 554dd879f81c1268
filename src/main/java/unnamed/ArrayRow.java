/*
 * Holds the terms of one solver equation row as a singly linked list threaded through three
 * parallel arrays: each slot stores a variable id, its coefficient and the index of the next slot.
 * Insertions go after the last visited node with a smaller id, so the chain stays in ascending id
 * order. Slots freed by removeVariable are marked with id -1 and reused before the arrays double.
 * Removing a term also drops the owning EquationRow from that variable's client list. substitute
 * and substituteArray rewrite the row in terms of other rows, and pickPivot and pickLeaving choose
 * variables by coefficient sign and strength.
 */
package unnamed;

import android.support.constraint.solver.SolverVariable;

import java.util.Arrays;

/**
 * 以数组实现的链表，保存变量 id 及其系数
 */
public class ArrayRow {

    private static final boolean DEBUG = false;

    /**
     * pickLeaving returns this directly when it is set; removeVariable clears it when that
     * variable leaves the row.
     */
    private SolverVariable pivotCandidate = null;

    /**
     * Sentinel meaning no slot, used for an empty head or tail and for the end of the chain.
     */
    private static final int NONE = -1;

    /**
     * Current array length; it doubles together with the three arrays when no free slot is left.
     */
    private int capacity = 8;

    /**
     * Number of linked terms; every walk also stops after this many steps.
     */
    int size = 0;

    /**
     * Variable id per slot; -1 marks a slot freed by removeVariable.
     */
    private int[] variableIds = new int[capacity];

    /**
     * Slot index of the next term, or NONE at the end of the chain.
     */
    private int[] nextLinks = new int[capacity];

    private float[] values = new float[capacity];

    /**
     * Slot of the term with the smallest id, or NONE when the row is empty.
     */
    private int head = NONE;

    /**
     * While the row is not full, this is the highest slot handed out so far, so the next append
     * goes to tail + 1. Once full, it is a candidate slot to refill, and it is checked against -1
     * before use.
     */
    private int tail = NONE;

    /**
     * Set once every slot is in use. It switches the slot search from tail + 1 to tail and the -1
     * scan.
     */
    private boolean isFull = false;

    /**
     * Row that owns these terms; it is removed from a variable's client list when that variable's
     * term is removed.
     */
    private final EquationRow row;

    /**
     * Maps a variable id to its SolverVariable through indexedVariables.
     */
    private final VariableCache cache;

    ArrayRow(EquationRow row, VariableCache cache) {
        this.row = row;
        this.cache = cache;
    }

    /**
     * 使指定变量的值 == 传入的值，值为0时移除该变量
     */
    public final void putVariable(SolverVariable variable, float value) {
        // A zero coefficient means the term must not exist, so it is removed instead of stored.
        if (value == 0f) {
            removeVariable(variable);
        } else if (head == NONE) {
            // Empty row: the term always takes slot 0.
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextLinks[head] = NONE;
            size++;
            if (!isFull) {
                tail++;
            }
        } else {
            int current = head;
            int previous = NONE;
            int counter = 0;
            // Walks at most size nodes. An existing term is overwritten in place; otherwise
            // previous ends on the last node whose id is below the new one, which is the insertion
            // point.
            while (current != NONE && (counter < size)) {
                if (variableIds[current] == variable.id) {
                    values[current] = value;
                    return;
                } else {
                    if (variableIds[current] < variable.id) {
                        previous = current;
                    }
                }
                current = nextLinks[current];
                counter++;
            }

            int availableIndice = tail + 1;// We trust the tail is the last available indice
            if (isFull) {
                // We don't.
                if (variableIds[tail] == -1) {
                    availableIndice = tail;
                } else {
                    availableIndice = variableIds.length;
                }
            }
            // With no room past tail, look for a slot freed by a removal before growing. This scan
            // only runs when size is below the array length.
            if (availableIndice >= variableIds.length) {
                if (size < variableIds.length) {
                    // It means we have removed IDs in between.
                    for (int i = 0; i < variableIds.length; i++) {
                        if (variableIds[i] == -1) {
                            // 找到空余的位置
                            availableIndice = i;
                            break;
                        }
                    }
                }
            }

            // No free slot: double the arrays and append at the old length. For example, with 8
            // slots full the term goes to slot 8, capacity becomes 16, and tail ends at 8 after
            // the increment below.
            if (availableIndice >= variableIds.length) {
                availableIndice = variableIds.length;
                capacity *= 2;
                isFull = false;// let new items come with tail++
                tail = availableIndice - 1;
                values = Arrays.copyOf(values, capacity);
                variableIds = Arrays.copyOf(variableIds, capacity);
                nextLinks = Arrays.copyOf(nextLinks, capacity);
            }
            variableIds[availableIndice] = variable.id;
            values[availableIndice] = value;
            // Link after previous, or make the term the new head when every existing id is larger.
            if (previous != NONE) {
                nextLinks[availableIndice] = nextLinks[previous];
                nextLinks[previous] = availableIndice;
            } else {
                nextLinks[availableIndice] = head;
                head = availableIndice;
            }
            size++;
            if (!isFull) {
                tail++;
            }
            // Once every slot holds a term, mark the row full and clamp tail into the array.
            if (size >= variableIds.length) {
                isFull = true;
                tail = Math.min(tail, variableIds.length - 1);
            }
        }
    }

    /**
     * 1.若传入的值 == 0，无操作
     * 2.已有该变量时累加系数，和为0则移除；否则插入新的变量
     */
    public final void addVariable(SolverVariable variable, float value) {
        // Adding zero changes nothing, so no term is created for it.
        if (value == 0f) {
            return;
        }
        if (head == NONE) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextLinks[head] = NONE;
            size++;
            if (!isFull) {
                tail++;
            }
        } else {
            int current = head;
            int previous = NONE;
            int counter = 0;
            while (current != NONE && (counter < size)) {
                int idx = variableIds[current];
                if (idx == variable.id) {
                    // Sums into the existing coefficient. For example, 2 plus -2 gives 0, so the
                    // node is unlinked, its variable drops this row as a client and size shrinks.
                    values[current] += value;
                    if (values[current] == 0f) {
                        if (current == head) {
                            head = nextLinks[current];
                        } else {
                            nextLinks[previous] = nextLinks[current];
                        }
                        cache.indexedVariables[idx].removeClientEquation(row);
                        if (isFull) {
                            tail = current;
                        }
                        size--;
                    }
                    return;
                } else {
                    if (variableIds[current] < variable.id) {
                        previous = current;
                    }
                }
                current = nextLinks[current];
                counter++;
            }

            int availableIndice = tail + 1;// We trust the tail is the last available indice
            if (isFull) {
                // We don't.
                if (variableIds[tail] == -1) {
                    availableIndice = tail;
                } else {
                    availableIndice = variableIds.length;
                }
            }
            if (availableIndice >= variableIds.length) {
                if (size < variableIds.length) {
                    // It means we have removed IDs in between.
                    for (int i = 0; i < variableIds.length; i++) {
                        if (variableIds[i] == -1) {
                            // 找到空余的位置
                            availableIndice = i;
                            break;
                        }
                    }
                }
            }

            // Same slot search and growth as in putVariable.
            if (availableIndice >= variableIds.length) {
                availableIndice = variableIds.length;
                capacity *= 2;
                isFull = false;// let new items come with tail++
                tail = availableIndice - 1;
                values = Arrays.copyOf(values, capacity);
                variableIds = Arrays.copyOf(variableIds, capacity);
                nextLinks = Arrays.copyOf(nextLinks, capacity);
            }
            variableIds[availableIndice] = variable.id;
            values[availableIndice] = value;
            if (previous != NONE) {
                nextLinks[availableIndice] = nextLinks[previous];
                nextLinks[previous] = availableIndice;
            } else {
                nextLinks[availableIndice] = head;
                head = availableIndice;
            }
            size++;
            if (!isFull) {
                tail++;
            }

            // Here fullness is judged by tail running past the array end, and tail is clamped to
            // the last slot.
            if (tail >= variableIds.length) {
                isFull = true;
                tail = variableIds.length - 1;
            }

        }
    }

    /**
     * 移除指定变量，返回其系数
     */
    public final float removeVariable(SolverVariable variable) {
        // A removed variable cannot stay the pivot candidate.
        if (pivotCandidate == variable) {
            pivotCandidate = null;
        }
        if (head == NONE) {
            return 0f;
        } else {
            int current = head;
            int previous = NONE;
            int counter = 0;
            // previous trails current by one node so that a match can be unlinked.
            while (current != NONE && (counter < size)) {
                int idx = variableIds[current];
                if (idx == variable.id) {
                    if (current == head) {
                        head = nextLinks[current];
                    } else {
                        nextLinks[previous] = nextLinks[current];
                    }
                    cache.indexedVariables[idx].removeClientEquation(row);
                    size--;
                    // Marks the slot free for the -1 scan in the insert methods. When the row is
                    // full, tail points at it so the next insert takes it directly.
                    variableIds[current] = -1;
                    if (isFull) {
                        tail = current;
                    }
                    // The coefficient is still in the freed slot, so it can be returned after
                    // unlinking.
                    return values[current];
                }
                previous = current;
                current = nextLinks[current];
                counter++;
            }
            // An absent variable returns 0, the same as a zero coefficient.
            return 0f;
        }
    }

    /**
     * Resets only the list indices. The arrays keep their length and old contents, which later
     * inserts overwrite starting at slot 0.
     */
    public final void clear() {
        head = NONE;
        tail = NONE;
        isFull = false;
        size = 0;
    }

    /**
     * 是否包含指定变量
     */
    final boolean containsVariable(SolverVariable variable) {
        if (head == NONE) {
            return false;
        } else {
            int current = head;
            int counter = 0;
            while (current != NONE && (counter < size)) {
                if (variableIds[current] == variable.id) {
                    return true;
                }
                current = nextLinks[current];
                counter++;
            }
            return false;
        }
    }

    /**
     * True as soon as one coefficient is strictly above 0; false for an empty row.
     */
    boolean hasPositiveValue() {
        int count = 0;
        int current = head;
        while (current != NONE && (count < size)) {
            if (values[current] > 0) {
                return true;
            }
            current = nextLinks[current];
            count++;
        }
        return false;
    }

    /**
     * Flips the sign of every coefficient in place.
     */
    void negate() {
        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            values[current] *= -1;
            current = nextLinks[current];
            counter++;
        }
    }

    /** 将所有变量的系数除以传入的值 */
    void divide(float value) {
        int count = 0;
        int current = head;
        while (current != NONE && (count < size)) {
            // With value 0, float division turns each coefficient into an infinity.
            values[current] /= value;
            current = nextLinks[current];
            count++;
        }
    }

    /**
     * Registers definition as a client of every variable in this row, in list order.
     */
    void updateClients(EquationRow definition) {

        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            int idx = variableIds[current];
            SolverVariable variable = cache.indexedVariables[idx];
            variable.addClientEquation(definition);

            current = nextLinks[current];
            counter++;
        }
    }

    /**
     * Picks the entering variable in one pass. The first unrestricted variable with a negative
     * coefficient wins at once; otherwise the first unrestricted one with a positive coefficient
     * wins. Failing that, it takes the restricted negative one with the lowest strength, the first
     * seen on ties, or null if none qualify.
     */
    SolverVariable pickPivot() {
        SolverVariable minVariable = null;
        SolverVariable maxVariable = null;
        int count = 0;
        int current = head;
        while (current != NONE && (count < size)) {
            float value = values[current];
            // 把接近 0 的系数归零
            if (value < 0) {
                // Magnitudes below 0.001 are written back as 0. For example, -0.0005 and 0.0004
                // both become 0 and are then skipped, while -0.001 stays.
                if (value > -0.001f) {
                    values[current] = 0f;
                    value = 0f;
                }
            } else {
                if (value < 0.001f) {
                    values[current] = 0f;
                    value = 0f;
                }
            }
            if (value != 0f) {
                SolverVariable v = cache.indexedVariables[variableIds[current]];

                if (v.mType == SolverVariable.Type.UNRESTRICTED) {
                    if (value < 0f) {
                        return v;
                    }

                    if (maxVariable == null) {
                        maxVariable = v;
                    }

                } else if (value < 0f) {
                    if (minVariable == null || v.strength < minVariable.strength) {
                        minVariable = v;
                    }
                }
            }
            current = nextLinks[current];
            count++;
        }

        if (maxVariable != null) {
            return maxVariable;
        }
        return minVariable;

    }

    /////////////////////////////////////////////
    /**
     * 用 equation 的表达式替换其中的变量，并把常数项累加到 definition 上
     */
    void substitute(EquationRow definition, EquationRow equation) {
        // Each time the row holds equation.variable with coefficient c, that term is replaced by c
        // times every term of equation's row, and c times its constant is added to definition. For
        // example, c = 2 with terms y:1, z:-1 and constant 3 adds y:2, z:-2 and 6.
        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            if (variableIds[current] == equation.variable.id) {
                float value = values[current];
                removeVariable(equation.variable);
                ArrayRow actualEquation = equation.variables;

                // Because that equation is already supposing the new
                // definition is in the right unit, we don't need to divide
                // here.
                int actualCurrent = actualEquation.head;
                int actualCounter = 0;
                while (actualCurrent != NONE && (actualCounter < actualEquation.size)) {
                    float v = actualEquation.values[actualCurrent];
                    int id = actualEquation.variableIds[actualCurrent];
                    SolverVariable variable = cache.indexedVariables[id];
                    addVariable(variable, (v * value));

                    actualCurrent = actualEquation.nextLinks[actualCurrent];
                    actualCounter++;
                }
                definition.constantValue += equation.constantValue * value;
                equation.variable.removeClientEquation(definition);
                // Removal and additions relink the list, so the walk restarts from head until no
                // such term is left.
                current = head;
                counter = 0;
            } else {
                current = nextLinks[current];
                counter++;
            }
        }
    }

    /**
     * Applies the same rewriting to every variable whose definitionId is not -1, using
     * equations[definitionId]. For a simple definition only the scaled constant is carried over
     * and no terms are added.
     */
    void substituteArray(EquationRow definition, EquationRow[] equations) {
        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            SolverVariable solverVariable = cache.indexedVariables[variableIds[current]];
            if (solverVariable.definitionId != -1) {
                float value = values[current];
                removeVariable(solverVariable);
                EquationRow equation = equations[solverVariable.definitionId];
                if (!equation.isSimpleDefinition) {
                    ArrayRow actualEquation = equation.variables;
                    int actualCurrent = actualEquation.head;
                    int actualCounter = 0;
                    while (actualCurrent != NONE && (actualCounter < actualEquation.size)) {
                        float v = actualEquation.values[actualCurrent];
                        int id = actualEquation.variableIds[actualCurrent];
                        SolverVariable variable = cache.indexedVariables[id];
                        addVariable(variable, (v * value));

                        actualCurrent = actualEquation.nextLinks[actualCurrent];
                        actualCounter++;
                    }
                }
                definition.constantValue += equation.constantValue * value;
                equation.variable.removeClientEquation(definition);
                // Restart after each replacement because the chain was rebuilt.
                current = head;
                counter = 0;
            } else {
                current = nextLinks[current];
                counter++;
            }
        }
    }


    /**
     * Without a stored candidate, returns the variable with a negative coefficient and the highest
     * strength, the first one on ties, or null when no coefficient is negative.
     */
    SolverVariable pickLeaving() {
        if (pivotCandidate == null) {
            SolverVariable retValue = null;

            int current = head;
            int counter = 0;
            while (current != NONE && (counter < size)) {
                float value = values[current];
                if (value < 0) {
                    SolverVariable v = cache.indexedVariables[variableIds[current]];

                    if (retValue == null
                            || retValue.strength < v.strength /* tie breaker */) {
                        retValue = v;
                    }
                }
                current = nextLinks[current];
                counter++;
            }

            return retValue;
        } else {
            return pivotCandidate;
        }
    }


    /**
     * Finds the index-th term in list order, not by slot index, by walking from head; an index out
     * of range gives null.
     */
    final SolverVariable getVariable(int index) {
        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            if (counter == index) {
                return cache.indexedVariables[variableIds[current]];
            }
            current = nextLinks[current];
            counter++;
        }
        return null;
    }

    /**
     * Same walk as getVariable; an index out of range gives 0.
     */
    final float getValueAt(int index) {

        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            if (counter == index) {
                return values[current];
            }
            current = nextLinks[current];
            counter++;
        }
        return 0;
    }

    /**
     * Coefficient of v, or 0 when v has no term.
     */
    public final float getValue(SolverVariable v) {
        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            if (variableIds[current] == v.id) {
                return values[current];
            }
            current = nextLinks[current];
            counter++;
        }
        return 0;
    }

    /**
     * Estimate: three 4-byte arrays of the current length plus 36 bytes of members. With 8 slots
     * this is 3 × 32 + 36 = 132.
     */
    int sizeInBytes() {
        int size = 0;
        size += variableIds.length * 4; // ints
        size += variableIds.length * 4; // ids
        size += variableIds.length * 4; // float
        size += 4 * 9; // members.
        return size;
    }

    /**
     * Prints terms by list position; each getVariable and getValueAt call walks the list again
     * from head.
     */
    public void print() {
        int count = size;
        System.out.print("{ ");
        for (int i = 0; i < count; i++) {
            SolverVariable v = getVariable(i);
            if (v == null)
                continue;
            System.out.print(v + " = " + getValueAt(i) + " ");
        }

        System.out.println(" }");
    }

    @Override
    public String toString() {
        String result = "";

        int current = head;
        int counter = 0;
        while (current != NONE && (counter < size)) {
            result += " -> ";

            result += values[current] + " : ";
            result += cache.indexedVariables[variableIds[current]];

            current = nextLinks[current];
            counter++;
        }

        return result;
    }
}
