/*
 * Runs one step of a tree-building AST visitor as a Groovy closure. Given a break statement node,
 * it hands that node to the visitBreakStatement body defined in CodeVisitorSupport and runs it on
 * the closure's this-object. Its call-site table has no entries, so the only dynamic dispatch is
 * that super call.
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

class TreeNodeBuildingVisitor$_visitBreakStatement_closure13 extends Closure implements GeneratedClosure {
    /**
     * Soft-held call-site table; getCallSiteArray rebuilds it whenever the reference is null or
     * the garbage collector has cleared it.
     */
    private static SoftReference   callSiteArray;
    public static  transient boolean           __$stMC;
    /**
     * ClassInfo for this exact class, looked up on the first metaclass request and reused after
     * that.
     */
    private static ClassInfo       staticClassInfo;

    static {
        // Builds the table once and then drops the reference, so the next getCallSiteArray call
        // creates a fresh one.
        __$swapInit();
    }

    private static CallSiteArray createCallSiteArray(){
        Class ownerClass = TreeNodeBuildingVisitor$_visitBreakStatement_closure13.class;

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

    public TreeNodeBuildingVisitor$_visitBreakStatement_closure13(Object _outerInstance, Object _thisObject) {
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
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    protected  MetaClass $getStaticMetaClass(){
        MetaClass result;
        // A subclass instance gets its metaclass from initMetaClass, because the cached ClassInfo
        // describes only this class.
        if(this.getClass() != TreeNodeBuildingVisitor$_visitBreakStatement_closure13.class) {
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

        return this.doCall( null );
    }

    public  Object doCall(Object it) throws Throwable {
        getCallSiteArray();
        Object[]  args        = new Object[]{it};

        // invokeMethodOnSuperN runs the CodeVisitorSupport version, not any override in the
        // this-object's class. The cast throws ClassCastException if the this-object is not a
        // GroovyObject.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN( CodeVisitorSupport.class, (GroovyObject)this.getThisObject(), "visitBreakStatement", args );
    }
}
