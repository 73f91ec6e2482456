/*
 * Prints the implements clause of a class one interface at a time: each call prints a lead-in,
 * then visits the given type. A Boolean in a reference shared with the caller records whether any
 * interface has been printed yet. The call that finds it true prints " implements ", and every
 * later call prints ", " because each call clears the flag. The flag must start true for the
 * keyword to appear at all.
 */
package groovy.inspect.swingui;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

class AstNodeToScriptVisitor$_visitClass_closure8 extends Closure implements GeneratedClosure {
    protected MetaClass $getStaticMetaClass() {
        if (AstNodeToScriptVisitor$_visitClass_closure8.class != getClass()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }

        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            classInfo = $staticClassInfo = ClassInfo.getClassInfo(getClass());
        }

        return classInfo.getMetaClass();
    }

    // Shared flag: true until the first interface has been printed
    private Reference first;

    public AstNodeToScriptVisitor$_visitClass_closure8(Object _owner, Object _thisObject, Reference _first) {
        super(_owner, _thisObject);
        $getCallSiteArray();
        this.first = _first;
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        return this.doCall((Object) null);
    }

    public Object doCall(Object type) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        // booleanUnbox applies Groovy truth, so a null flag counts as false and prints a comma,
        // just like a later call. For interfaces A and B with the flag starting true, the output
        // is " implements A, B".
        if (!DefaultTypeTransformation.booleanUnbox(this.first.get())) {
            callSites[0].callCurrent(this, ", ");
        } else {
            callSites[1].callCurrent(this, " implements ");
        }

        // The flag is cleared before visitType runs, so even if that visit fails the next call
        // still prints the separator.
        Boolean notFirst = false;
        this.first.set(notFirst);
        return callSites[2].callCurrent(this, type);
    }

    public Boolean getFirst() throws Throwable {
        $getCallSiteArray();
        // Returns the current flag as a Boolean; if the reference holds null, the cast leaves it
        // null.
        return (Boolean) ScriptBytecodeAdapter.castToType(this.first.get(), Boolean.class);
    }

    static {
        __$swapInit();
    }

    private static CallSiteArray $createCallSiteArray() {
        // The two print names are separate sites, index 0 for the comma and index 1 for the
        // keyword; visitType is index 2.
        String[] $createCallSiteArray_1 = new String[]{"print", "print", "visitType"};
        return new CallSiteArray(AstNodeToScriptVisitor$_visitClass_closure8.class, $createCallSiteArray_1);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray $ownCallSiteArray;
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
        $getCallSiteArray();
        $callSiteArray = null;
    }

    private static SoftReference $callSiteArray;
    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;

}
