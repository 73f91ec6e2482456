/*
 * A Groovy closure whose one-argument doCall hands each item to visitParameter via callCurrent, so
 * the method is found through the owner and this object given to the constructor. The call's
 * return value becomes the closure's result. The single call site sits in a static CallSiteArray
 * held through a soft reference. getCallSiteArray rebuilds it from createCallSiteArray and
 * fillCallSiteNames whenever the reference is null or cleared. $getStaticMetaClass caches
 * ClassInfo for this exact class only.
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
 * Inner closure applied to each closure parameter; it visits each one as a parameter node on the
 * current object.
 */
class TreeNodeBuildingVisitor$_visitClosureExpression_closure27$_closure55 extends Closure implements GeneratedClosure {
    /**
     * Soft, so the cached call sites can be reclaimed under memory pressure and rebuilt on the
     * next lookup.
     */
    private static SoftReference   callSiteArray;
    public static  transient boolean           __$stMC;
    private static ClassInfo       staticClassInfo;

    static {
        __$swapInit();
    }

    private static CallSiteArray createCallSiteArray(){
        // Sized to match the names set in fillCallSiteNames; adding a call site means growing this
        // array and giving the new name its own index.
        String[]  names = new String[1];
        fillCallSiteNames( names );

        return new CallSiteArray( TreeNodeBuildingVisitor$_visitClosureExpression_closure27$_closure55.class, names );
    }

    private static void fillCallSiteNames(String[] names) {
        // Sole call site, used by doCall to visit one parameter.
        names[0]  = "visitParameter";
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // Rebuilds the call-site array if it was never built or was reclaimed.
        if(callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
            array = createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        // The local array keeps the sites strongly reachable, so the returned array stays valid
        // even if the soft reference is cleared.
        return array.array;
    }

    public TreeNodeBuildingVisitor$_visitClosureExpression_closure27$_closure55(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public static void __$swapInit(){
        // Builds the array once at class load, then clears the reference.
        getCallSiteArray();
        callSiteArray = null;
    }

    static Class class$(String className) {
        try {
            // A failed lookup is rethrown as NoClassDefFoundError with the same message, so
            // callers need no checked handling.
            return Class.forName( className );

        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    protected  MetaClass $getStaticMetaClass(){
        MetaClass result;
        // Only this exact class uses the cached ClassInfo; subclasses get their own meta class.
        if(this.getClass() != TreeNodeBuildingVisitor$_visitClosureExpression_closure27$_closure55.class) {
            result = ScriptBytecodeAdapter.initMetaClass( this );
        } else {
            ClassInfo info = staticClassInfo;
            if(info == null) {
                info = ClassInfo.getClassInfo( this.getClass() );
                staticClassInfo = info;
            }

            result = info.getMetaClass();
        }

        return result;
    }

    public  Object doCall(Object it) throws Throwable {
        // callCurrent resolves visitParameter against this closure, so its owner and delegate
        // supply the method.
        return getCallSiteArray()[0].callCurrent( this, it );
    }
}
