/*
 * Wraps one visitor step in a closure: a cast expression node passed to doCall is handed to
 * CodeVisitorSupport's visitCastExpression, executed on the closure's this-object. No other
 * dynamic calls are made; the empty call-site table only keeps the soft-cache lookup pattern.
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

class TreeNodeBuildingVisitor$_visitCastExpression_closure41 extends Closure implements GeneratedClosure {
    /**
     * Soft-cached call-site table, rebuilt by getCallSiteArray when null or cleared.
     */
    private static SoftReference   callSiteArray;
    public static  transient boolean           __$stMC;
    /**
     * Holds this class's ClassInfo after the first $getStaticMetaClass call on an exact instance.
     */
    private static ClassInfo       staticClassInfo;

    static {
        // Warms the table at class load, then sets the field to null so the next access rebuilds
        // it.
        __$swapInit();
    }

    private static CallSiteArray createCallSiteArray(){
        Class ownerClass = TreeNodeBuildingVisitor$_visitCastExpression_closure41.class;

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

    /**
     * Stores the owner and this-object; the this-object is the receiver of the later super call.
     */
    public TreeNodeBuildingVisitor$_visitCastExpression_closure41(Object _outerInstance, Object _thisObject) {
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
        // A subclass cannot reuse staticClassInfo, which belongs to this class, so it resolves its
        // metaclass through initMetaClass.
        if(this.getClass() != TreeNodeBuildingVisitor$_visitCastExpression_closure41.class) {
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

        // Runs the CodeVisitorSupport body rather than any override, with the node as the single
        // argument.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN( CodeVisitorSupport.class, (GroovyObject)this.getThisObject(), "visitCastExpression", args );
    }
}
