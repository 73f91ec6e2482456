/*
 * A Groovy closure whose one-argument doCall sends its argument to visitConstructor and returns
 * the result. callCurrent resolves that name against the closure's owner and this object, both
 * fixed by the constructor. Its call site is stored in a static CallSiteArray behind a soft
 * reference. $getCallSiteArray builds the array on demand and builds it again whenever the
 * reference is null or its target has been reclaimed. The zero-argument doCall delegates with a
 * null argument, and $getStaticMetaClass reuses one statically cached ClassInfo for instances of
 * exactly this class.
 */
package groovy.inspect.swingui;

import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Closure that passes each constructor it is given to the visitor's visitConstructor.
 */
class AstNodeToScriptVisitor$_visitClass_closure9$_closure36 extends Closure implements GeneratedClosure {
    protected MetaClass $getStaticMetaClass() {
        // A subclass gets its own metaclass, so the cached static ClassInfo is used only for this
        // exact class.
        if (AstNodeToScriptVisitor$_visitClass_closure9$_closure36.class != getClass()) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }

        // The ClassInfo is looked up once and cached in a static field.
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            classInfo = $staticClassInfo = ClassInfo.getClassInfo(getClass());
        }

        return classInfo.getMetaClass();
    }

    public AstNodeToScriptVisitor$_visitClass_closure9$_closure36(Object _owner, Object _thisObject) {
        // Closure stores the owner and this object; callCurrent uses them when it looks up
        // visitConstructor.
        super(_owner, _thisObject);
        // Ensures the call-site array is built before any doCall needs it.
        $getCallSiteArray();
    }

    public Object doCall() throws Throwable {
        $getCallSiteArray();
        // A call with no arguments passes a null constructor.
        return this.doCall((Object) null);
    }

    public Object doCall(Object constructor) throws Throwable {
        CallSite[] callSites = $getCallSiteArray();
        return callSites[0].callCurrent(this, constructor);
    }

    static {
        // Runs once at class load to reset the cached call sites.
        __$swapInit();
    }

    private static CallSiteArray $createCallSiteArray() {
        // Index 0 is visitConstructor, which is the only call site used.
        String[] $createCallSiteArray_1 = new String[]{"visitConstructor"};
        return new CallSiteArray(AstNodeToScriptVisitor$_visitClass_closure9$_closure36.class, $createCallSiteArray_1);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray $ownCallSiteArray;
        // Rebuilds the call-site array if it is missing or the soft reference was cleared.
        if ($callSiteArray == null || ($ownCallSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            $ownCallSiteArray = $createCallSiteArray();
            // The local variable holds a strong reference, so the array returned below survives
            // even if the soft reference is cleared at once.
            $callSiteArray = new SoftReference($ownCallSiteArray);
        }

        return $ownCallSiteArray.array;
    }

    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError, an unchecked error, keeping its
     * message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static void __$swapInit() {
        $getCallSiteArray();
        // Clears the cache so the next call builds a fresh array.
        $callSiteArray = null;
    }

    private static SoftReference $callSiteArray;
    public static transient boolean __$stMC;
    private static ClassInfo $staticClassInfo;

}
