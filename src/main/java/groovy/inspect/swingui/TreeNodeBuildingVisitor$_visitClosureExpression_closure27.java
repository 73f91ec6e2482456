/*
 * Handles a closure expression node for a tree-building AST visitor. Each of the node's parameters
 * is passed to a nested closure. Then the CodeVisitorSupport version of visitClosureExpression
 * runs on the closure's this-object. The two cached call sites read the parameters property and
 * call each on it, in that index order.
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

class TreeNodeBuildingVisitor$_visitClosureExpression_closure27 extends Closure implements GeneratedClosure {
    /**
     * Soft reference to the two-site table; getCallSiteArray rebuilds it once it is cleared.
     */
    private static SoftReference   callSiteArray;
    public static  transient boolean           __$stMC;
    private static ClassInfo       staticClassInfo;

    static {
        __$swapInit();
    }

    private static CallSiteArray createCallSiteArray(){
        // One slot per call-site name: index 0 is each and index 1 is parameters, as doCall
        // expects.
        String[]  names = new String[2];
        fillCallSiteNames( names );

        return new CallSiteArray( TreeNodeBuildingVisitor$_visitClosureExpression_closure27.class, names );
    }

    private static void fillCallSiteNames(String[] names) {
        names[0]  = "each";
        names[1]  = "parameters";
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if(callSiteArray == null || (array = (CallSiteArray)callSiteArray.get()) == null) {
            array = createCallSiteArray();
            callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    public TreeNodeBuildingVisitor$_visitClosureExpression_closure27(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public static void __$swapInit(){
        // Forces one build of the table, then discards it so the next access rebuilds it.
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
        // Only exact instances use staticClassInfo; subclasses get their metaclass from
        // initMetaClass.
        if(this.getClass() != TreeNodeBuildingVisitor$_visitClosureExpression_closure27.class) {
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
        // sites[1] reads it.parameters and sites[0] calls each on the result. The nested closure
        // receives this closure as owner and the same this-object.
        CallSite[] sites        = getCallSiteArray();
        Object[]  args        = new Object[]{it};

        // null-safe: a closure may have no parameters
        sites[0].callSafe( sites[1].callGetProperty( it ), new TreeNodeBuildingVisitor$_visitClosureExpression_closure27$_closure55( this, this.getThisObject() ) );

        // The parameters are handed to the nested closure before the super traversal runs, so they
        // are handled first. The super call still receives the original node through args.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN( CodeVisitorSupport.class, (GroovyObject)this.getThisObject(), "visitClosureExpression", args );
    }
}
