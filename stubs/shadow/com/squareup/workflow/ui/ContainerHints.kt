// Stand-in for the workflow UI library's ContainerHints of the version the code was written for (no served
// version has it): what a container tells the views it shows; the code passes it on and reads nothing.
package shadow.com.squareup.workflow.ui

class ContainerHints
