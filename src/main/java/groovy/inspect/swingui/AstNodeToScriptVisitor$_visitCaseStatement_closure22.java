/*
 * Visits the body of one case statement: it reads the statement held in a shared reference, takes
 * its code block and calls visit on that block with the enclosing this-object as argument. Both
 * the property read and the visit use null-safe dispatch, so a null statement or null code block
 * yields null and no visit happens. Call sites are looked up by index in an array that is built
 * lazily and held by a soft reference.
 */
package groovy.inspect.swingui;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.ast.stmt.CaseStatement;
import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

class AstNodeToScriptVisitor$_visitCaseStatement_closure22 extends Closure implements GeneratedClosure {
    protected MetaClass $getStaticMetaClass() {
        if (AstNodeToScriptVisitor$_visitCaseStatement_closure22.class != getClass()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }

        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            classInfo = $staticClassInfo = ClassInfo.getClassInfo(getClass());
        }

        return classInfo.getMetaClass();
    }

    // Shared holder of the captured case statement
    private Reference statement;

    public AstNodeToScriptVisitor$_visitCaseStatement_closure22(Object _owner, Object _thisObject, Reference _statement) {
        super(_owner, _thisObject);
        $getCallSiteArray();
        this.statement = _statement;
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall((Object) null);
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // Index 1 reads code and index 0 calls visit, matching the order of the name array; the
        // implicit argument it is ignored.
        return callSites[0].callSafe(callSites[1].callGetPropertySafe(this.statement.get()), this.getThisObject());
    }

    public CaseStatement getStatement() throws Throwable {
        $getCallSiteArray();
        return (CaseStatement) ScriptBytecodeAdapter.castToType(this.statement.get(), CaseStatement.class);
    }

    static {
        __$swapInit();
    }

    private static CallSiteArray $createCallSiteArray() {
        // Call sites are bound to these names by position, so reordering the array changes what
        // doCall invokes.
        String[] $createCallSiteArray_1 = new String[]{"visit", "code"};
        return new CallSiteArray(AstNodeToScriptVisitor$_visitCaseStatement_closure22.class, $createCallSiteArray_1);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray $ownCallSiteArray;
        // The SoftReference lets the garbage collector drop the array under memory pressure; an
        // array that was cleared or never built is rebuilt here.
        if ($callSiteArray == null || ($ownCallSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            $ownCallSiteArray = $createCallSiteArray();
            $callSiteArray = new SoftReference($ownCallSiteArray);
        }

        return $ownCallSiteArray.array;
    }

    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static void __$swapInit() {
        // Builds the array and then drops it, so the next lookup creates a fresh one.
        $getCallSiteArray();
        $callSiteArray = null;
    }

    private static SoftReference $callSiteArray;
    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;

}
