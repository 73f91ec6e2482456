/*
 * Wraps one visitor step as a Groovy closure. Called with a bytecode expression node, it runs
 * CodeVisitorSupport's visitBytecodeExpression body on the closure's this-object and returns that
 * result. The call-site table is built empty and held softly, so it can be rebuilt after a
 * collection with no effect on behaviour.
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

class TreeNodeBuildingVisitor$_visitBytecodeExpression_closure53 extends Closure implements GeneratedClosure
{
    /**
     * Holds the call-site table only softly; a cleared or null reference makes getCallSiteArray
     * create a new one.
     */
    private static SoftReference callSiteArray;
    public static transient boolean __$stMC;
    private static ClassInfo staticClassInfo;

    static {
        // Creates the table at class load and then clears the field, leaving the first real use to
        // build its own copy.
        __$swapInit();
    }

    private static CallSiteArray createCallSiteArray(){
        Class ownerClass = TreeNodeBuildingVisitor$_visitBytecodeExpression_closure53.class;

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
     * The first argument becomes the closure's owner and the second its this-object, which doCall
     * later uses as the receiver of the super call.
     */
    public TreeNodeBuildingVisitor$_visitBytecodeExpression_closure53(Object _outerInstance, Object _thisObject) {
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
        // Caching in staticClassInfo is only correct for this exact class, so any subclass goes
        // through initMetaClass instead.
        if(this.getClass() != TreeNodeBuildingVisitor$_visitBytecodeExpression_closure53.class) {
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

        // The argument array holds just the node, and dispatch skips any override of
        // visitBytecodeExpression in the this-object's own class.
        return ScriptBytecodeAdapter.invokeMethodOnSuperN( CodeVisitorSupport.class, (GroovyObject)this.getThisObject(), "visitBytecodeExpression", args );
    }
}
