/*
 * Exposes the default case statement traversal of CodeVisitorSupport as a closure. Calling it with
 * a node invokes the super visitCaseStatement on the closure's this-object. Before each call,
 * doCall touches the soft-held call-site table, which here is empty and is recreated on demand.
 */
package groovy.inspect.swingui;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.ast.CodeVisitorSupport;
import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

class TreeNodeBuildingVisitor$_visitCaseStatement_closure12 extends Closure implements GeneratedClosure {
    /**
     * Soft reference to the call-site table; the garbage collector may clear it, after which
     * getCallSiteArray rebuilds it.
     */
    private static SoftReference   callSiteArray;
    public static  transient boolean           __$stMC;
    private static ClassInfo       staticClassInfo;

    static {
        // Builds the table and immediately drops it, so later calls always start from a freshly
        // built one.
        __$swapInit();
    }

    private static CallSiteArray createCallSiteArray(){
        Class ownerClass = TreeNodeBuildingVisitor$_visitCaseStatement_closure12.class;

        String[]  names = new String[0];

        return new CallSiteArray(ownerClass, names);
    }


    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if(callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
            array = createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    public TreeNodeBuildingVisitor$_visitCaseStatement_closure12(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public static void __$swapInit(){
        getCallSiteArray();
        callSiteArray = null;
    }

    static Class class$(String className) {
        try {
            return Class.forName( className );

        } catch(ClassNotFoundException e) {
            // A ClassNotFoundException becomes a NoClassDefFoundError carrying the same message.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    protected  MetaClass $getStaticMetaClass(){
        MetaClass result;
        // Only an instance of exactly this class uses the cached ClassInfo; subclasses get theirs
        // from initMetaClass.
        if(this.getClass() != TreeNodeBuildingVisitor$_visitCaseStatement_closure12.class) {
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

    public  Object doCall() throws Throwable {
        getCallSiteArray();

        // Allows a call with no argument, in which case the super call receives a null node.
        return this.doCall( null );
    }

    public  Object doCall(Object it) throws Throwable {
        getCallSiteArray();
        Object[]  args        = new Object[]{it};

        // Targets CodeVisitorSupport's implementation directly; a this-object that is not a
        // GroovyObject fails the cast with ClassCastException.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN( CodeVisitorSupport.class, (GroovyObject)this.getThisObject(), "visitCaseStatement", args );
    }
}
