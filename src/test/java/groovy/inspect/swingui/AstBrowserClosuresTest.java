/*
 * Checks that the Groovy console's AST browser works when its closure classes come from this
 * project's build. One test turns GREETER back into script text with AstNodeToScriptAdapter. The
 * other compiles GREETER fully and prints the browser tree for chosen parts of run() as an
 * indented outline through treeOf. After checking output, each test passes the closure classes it
 * relied on to assertFromTree, which fails unless each was loaded from target/classes. The helpers
 * share no state, so the tests can run in any order.
 */
package groovy.inspect.swingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.util.Collections;

import javax.swing.tree.DefaultMutableTreeNode;

import org.codehaus.groovy.ast.ASTNode;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.stmt.BlockStatement;
import org.codehaus.groovy.ast.stmt.TryCatchStatement;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.Phases;
import org.junit.Test;

/**
 * groovy-console's AST browser (AstNodeToScriptVisitor, TreeNodeBuildingVisitor) runs the closures
 * compiled from this tree, which come before the groovy-console jar on the class path.
 */
public class AstBrowserClosuresTest {
  /**
   * Each construct in this source reaches a different visitor path: the annotation and the two
   * interfaces in visitClass, the cast, bare class expression and break inside a case, and a catch
   * whose body passes a typed closure.
   */
  private static final String GREETER = "@Deprecated\n"
      + "class Greeter implements Runnable, Serializable {\n"
      + "  void run() {\n"
      + "    switch (name) {\n"
      + "      case 'a': (String) name; String; break\n"
      + "    }\n"
      + "    try { println name } catch (IOException e) { println({ String s -> s }) }\n"
      + "  }\n"
      + "  String name\n"
      + "}\n";

  @Test public void scriptOfAClassPrintsAnnotationsInterfacesCasesAndCatches() throws Exception {
    // Stopping at SEMANTIC_ANALYSIS resolves names, so the expected text shows fully qualified
    // types. It also prints the property as a private field and adds an empty default branch and
    // an empty finally block that the source never wrote.
    String script = new AstNodeToScriptAdapter().compileToScript(GREETER, Phases.SEMANTIC_ANALYSIS);

    assertEquals("\n"
        + "@java.lang.Deprecated\n"
        + "public class Greeter implements java.lang.Runnable, java.io.Serializable extends java.lang.Object { \n"
        + "\n"
        + "    private java.lang.String name \n"
        + "\n"
        + "    public void run() {\n"
        + "        switch ( name ) {\n"
        + "            case 'a':\n"
        + "                (( name ) as java.lang.String)\n"
        + "                java.lang.String\n"
        + "                break\n"
        + "            default: \n"
        + "        }\n"
        + "        try {\n"
        + "            this.println(name)\n"
        + "        } \n"
        + "        catch (java.io.IOException e) {\n"
        + "            this.println({ java.lang.String s ->\n"
        + "                s \n"
        + "            })\n"
        + "        } \n"
        + "        finally { \n"
        + "        } \n"
        + "    }\n"
        + "\n"
        + "}\n", script);
    // These are the visitClass, visitCaseStatement and visitCatchStatement closures that produced
    // the text above.
    assertFromTree("AstNodeToScriptVisitor$_visitClass_closure7", "AstNodeToScriptVisitor$_visitClass_closure8",
        "AstNodeToScriptVisitor$_visitCaseStatement_closure22", "AstNodeToScriptVisitor$_visitCatchStatement_closure31");
  }

  @Test public void treeNodesOfCaseCatchAndBytecodeExpression() throws Exception {
    // Compiling through CLASS_GENERATION runs the later phases too, so Greeter gains the metaClass
    // field checked below.
    CompilationUnit unit = new CompilationUnit();
    unit.addSource("Greeter.groovy", GREETER);
    unit.compile(Phases.CLASS_GENERATION);
    ClassNode greeter = unit.getAST().getClass("Greeter");
    // Greeter declares only one run(); its block holds the switch at index 0 and the try at index
    // 1.
    BlockStatement run = (BlockStatement) greeter.getMethods("run").get(0).getCode();

    // The switch and the catch are visited apart: the jar's label for a TryCatchStatement fails (catchStatements?.size).
    assertEquals("SwitchStatement\n"
        + "  Variable - name : java.lang.String -> java.lang.String\n"
        + "  CaseStatement\n"
        + "    Constant - a : java.lang.String\n"
        + "    BlockStatement - (3)\n"
        + "      ExpressionStatement - CastExpression\n"
        + "        Cast - (java.lang.String -> java.lang.String) name\n"
        + "          Variable - name : java.lang.String -> java.lang.String\n"
        + "      ExpressionStatement - ClassExpression\n"
        + "        Class - java.lang.String\n"
        + "      BreakStatement\n", treeOf(run.getStatements().get(0)));
    // The catch statement is taken straight from the TryCatchStatement, so the try's own label is
    // never built. The closure's s appears both as the ClosureExpression's Parameter and again
    // under the Variable that returns it.
    assertEquals("CatchStatement - java.io.IOException -> java.io.IOException]\n"
        + "  Parameter - e\n"
        + "  BlockStatement - (1)\n"
        + "    ExpressionStatement - MethodCallExpression\n"
        + "      MethodCall - this.println({ java.lang.String s -> ... })\n"
        + "        Variable - this : java.lang.Object\n"
        + "        Constant - println : java.lang.String\n"
        + "        ArgumentList - ({ java.lang.String s -> ... })\n"
        + "          ClosureExpression\n"
        + "            Parameter - s\n"
        + "            BlockStatement - (1)\n"
        + "              ReturnStatement - return s\n"
        + "                Variable - s : java.lang.String -> java.lang.String\n"
        + "                  Parameter - s\n", treeOf(((TryCatchStatement) run.getStatements().get(1)).getCatchStatement(0)));
    // The Verifier's metaClass initializer is a BytecodeExpression subclass: visited, but no node of its own.
    assertNull(treeOf(greeter.getField("metaClass").getInitialExpression()));
    // A name with $ inside marks a class nested in the closure class before it.
    assertFromTree("TreeNodeBuildingVisitor$_visitCaseStatement_closure12", "TreeNodeBuildingVisitor$_visitBreakStatement_closure13",
        "TreeNodeBuildingVisitor$_visitCastExpression_closure41", "TreeNodeBuildingVisitor$_visitClassExpression_closure43",
        "TreeNodeBuildingVisitor$_visitClosureExpression_closure27", "TreeNodeBuildingVisitor$_visitClosureExpression_closure27$_closure55",
        "TreeNodeBuildingVisitor$_visitCatchStatement_closure50", "TreeNodeBuildingVisitor$_visitBytecodeExpression_closure53");
  }

  /** The AST browser's tree below node, one line a node, indented by depth; null when no node was made. */
  private static String treeOf(ASTNode node) throws Exception {
    // The constructor taking Object is not public, hence the reflective call; SwingTreeNodeMaker
    // makes the nodes DefaultMutableTreeNodes.
    Constructor<TreeNodeBuildingVisitor> constructor = TreeNodeBuildingVisitor.class.getDeclaredConstructor(Object.class);
    constructor.setAccessible(true);
    TreeNodeBuildingVisitor visitor = constructor.newInstance(
        new ScriptToTreeNodeAdapter(null, false, false, false, new SwingTreeNodeMaker()));
    node.visit(visitor);
    // getCurrentNode is the top node the visit built; it stays null when the visited node made
    // none, as with the BytecodeExpression.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) visitor.getCurrentNode();
    if (root == null) {
      return null;
    }
    StringBuilder tree = new StringBuilder();
    // Preorder lists a node before its children, depth first, so each child line follows its
    // parent.
    for (Object each : Collections.list(root.preorderEnumeration())) {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) each;
      // getLevel counts steps from the root, which is 0: "Parameter - e" at level 1 gets two
      // spaces, "ClosureExpression" at level 5 gets ten.
      for (int i = 0; i < treeNode.getLevel(); i++) {
        tree.append("  ");
      }
      // A DefaultMutableTreeNode prints as its user object's text, which is the browser's label.
      tree.append(treeNode).append('\n');
    }
    return tree.toString();
  }

  /** Each closure class in use was loaded from the compiled tree (target/classes), not from the groovy-console jar. */
  private static void assertFromTree(String... closures) throws Exception {
    for (String closure : closures) {
      // A class directory's location path ends in "/", so only classes loaded from the build's
      // class folder match; a jar's path ends in ".jar" and the message shows it. A closure name
      // that no longer exists fails here with ClassNotFoundException rather than the assertion.
      String where = Class.forName("groovy.inspect.swingui." + closure).getProtectionDomain().getCodeSource().getLocation().getPath();
      assertTrue(closure + " loaded from " + where, where.endsWith("/target/classes/"));
    }
  }
}
