/*
 * Handles a catch statement node for a tree-building AST visitor. If the node has a truthy
 * variable, that variable is first passed to visitParameter. After that, the CodeVisitorSupport
 * version of visitCatchStatement runs on the closure's this-object. Three call sites are cached in
 * a soft reference, and their indices must stay in step with the names filled in below.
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
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

class TreeNodeBuildingVisitor$_visitCatchStatement_closure50 extends Closure implements GeneratedClosure {
    /**
     * Soft reference to the three-site table; getCallSiteArray rebuilds it after it is cleared.
     */
    private static SoftReference   callSiteArray;
    public static  transient boolean           __$stMC;
    private static ClassInfo       staticClassInfo;

    static {
        __$swapInit();
    }

    private static CallSiteArray createCallSiteArray() {
        // The size must match the number of names filled in, one slot per call site.
        String[]  names = new String[3];
        fillCallSiteNames( names );

        return new CallSiteArray( TreeNodeBuildingVisitor$_visitCatchStatement_closure50.class, names );
    }

    private static void fillCallSiteNames(String[] names) {
        // Index 0 reads the variable for the test, index 1 is the visitParameter call, and index 2
        // reads the variable again as its argument. doCall relies on this order.
        names[0]  = "variable";
        names[1]  = "visitParameter";
        names[2]  = "variable";
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if(callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
            array = createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    public TreeNodeBuildingVisitor$_visitCatchStatement_closure50(Object _outerInstance, Object _thisObject) {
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
        if(this.getClass() != TreeNodeBuildingVisitor$_visitCatchStatement_closure50.class) {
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
        CallSite[] sites        = getCallSiteArray();
        Object[]  args        = new Object[]{it};

        // the caught variable is shown as a parameter node
        if(DefaultTypeTransformation.booleanUnbox( sites[0].callGetProperty( it ) )) {
            // booleanUnbox applies Groovy truth, so a null variable skips the parameter step.
            // callCurrent resolves visitParameter from this closure, through its owner or
            // delegate.
            sites[1].callCurrent( this, sites[2].callGetProperty( it ) );
        }

        // Because this runs after the parameter step, the parameter is visited before the super
        // traversal of the statement.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN( CodeVisitorSupport.class, (GroovyObject)this.getThisObject(), "visitCatchStatement", args );
    }
}
